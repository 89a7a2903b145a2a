/*
 * Dismisses the given message dialog on every click, then re-enables MoreActivity's more_version
 * view so that view accepts taps again.
 */
package com.torderel.torderel;

import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.ui.MessageDialog;

class MoreEnableAfterDismissAltListener implements View.OnClickListener {
    final MoreActivity activity;
    final MessageDialog dialog;
    MoreEnableAfterDismissAltListener(MoreActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((AQuery)activity.query.id(R.id.more_version)).enabled(true);
    }
}
