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
        // The dialog may be absent or already hidden; the version entry is re-enabled either way.
        if (activity.updateDialog.dialog != null && activity.updateDialog.dialog.isShowing()) {
            activity.updateDialog.dialog.dismiss();
        }
        ((AQuery)activity.query.id(R.id.version)).enabled(true);
    }
}
