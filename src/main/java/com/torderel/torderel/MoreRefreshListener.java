package com.torderel.torderel;

import android.view.View;

class MoreRefreshListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreRefreshListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without an update dialog. Otherwise it disables and clears the extra button
        // before downloading.
        if (activity.updateDialog.dialog != null) {
            activity.updateDialog.dialog.showDisabledExtraButton();
            activity.updateDialog.dialog.setExtraButtonText("");
            ApkUpdateHelper.startDownload(activity, activity.updateInfo,
                    activity.updateDialog.getHandler());
        }
    }
}
