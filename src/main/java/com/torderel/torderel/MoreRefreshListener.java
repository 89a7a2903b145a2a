/*
 * Starts the APK download with the UpdateInfo stored by MoreQueryCallback, after showing the exit
 * dialog's extra button disabled and with empty text. Nothing happens when that dialog is null.
 */
package com.torderel.torderel;

import android.view.View;

class MoreRefreshListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreRefreshListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mainTab.exitDialog != null) {
            activity.mainTab.exitDialog.showDisabledExtraButton();
            activity.mainTab.exitDialog.setExtraButtonText("");
            ApkUpdateHelper.startDownload(activity, activity.updateInfo,
                    activity.mainTab.getHandler());
        }
    }
}
