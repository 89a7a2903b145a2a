/*
 * Dismisses its message dialog on click and re-enables MoreActivity's more_version view, so that
 * view can be tapped again after the dialog closes.
 */
package com.torderel.torderel;

import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.ui.MessageDialog;

class MoreEnableAfterDismissListener implements View.OnClickListener {
    final MoreActivity activity;
    final MessageDialog dialog;
    MoreEnableAfterDismissListener(MoreActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((AQuery)activity.query.id(R.id.more_version)).enabled(true);
    }
}
