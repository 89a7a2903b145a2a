/*
 * Closes the main tab's exit dialog if one exists and is showing, then re-enables MoreActivity's
 * more_version view so it can be tapped again.
 */
package com.torderel.torderel;

import android.view.View;

import com.androidquery.AQuery;

class MoreDismissAndEnableListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreDismissAndEnableListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mainTab.exitDialog != null && activity.mainTab.exitDialog.isShowing()) {
            activity.mainTab.exitDialog.dismiss();
        }
        ((AQuery)activity.query.id(R.id.more_version)).enabled(true);
    }
}
