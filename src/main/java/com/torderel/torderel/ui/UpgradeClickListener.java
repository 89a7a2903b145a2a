/*
 * Update-dialog click handler that acts only when the manager has a tab screen with an exit
 * dialog. It disables and blanks that dialog's extra button, then starts the download with the tab
 * screen's handler.
 */
package com.torderel.torderel.ui;

import android.view.View;

import com.torderel.torderel.ApkUpdateHelper;
import com.torderel.torderel.model.UpdateInfo;

class UpgradeClickListener implements View.OnClickListener {

    final UpgradeManager owner;
    final UpdateInfo info;

    UpgradeClickListener(UpgradeManager owner, UpdateInfo upgradeInfo) {
        this.owner = owner;
        info = upgradeInfo;
    }

    @Override
    public void onClick(View v) {
        if (owner.tabActivity != null && owner.tabActivity.exitDialog != null) {

            owner.tabActivity.exitDialog.showDisabledExtraButton();
            owner.tabActivity.exitDialog.setExtraButtonText("");
            ApkUpdateHelper.startDownload(owner.activity, info, owner.tabActivity.getHandler());
        }
    }
}
