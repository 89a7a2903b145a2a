package com.torderel.torderel.ui;

import android.view.View;

import com.torderel.torderel.ApkUpdateHelper;
import com.torderel.torderel.model.UpgradeInfo;

class UpgradeClickListener implements View.OnClickListener {

    final UpgradeManager owner;
    final UpgradeInfo info;

    UpgradeClickListener(UpgradeManager owner, UpgradeInfo upgradeInfo) {
        this.owner = owner;
        info = upgradeInfo;
    }

    @Override
    public void onClick(View v) {
        if (owner.tabActivity.exitDialog != null) {

            owner.tabActivity.exitDialog.prepareDownload();
            owner.tabActivity.exitDialog.setProgressText("");
            ApkUpdateHelper.startDownload(owner.activity, info, owner.tabActivity.getHandler());
        }
    }
}
