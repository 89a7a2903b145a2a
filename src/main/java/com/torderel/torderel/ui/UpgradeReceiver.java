/*
 * Reacts to the upgrade broadcast. When its "upgrade" extra is 1, it stores the update info on the
 * manager and shows an update dialog if none was shown before or the info's result is 2. It then
 * calls MainTabActivity.updateMoreIcon(1).
 */
package com.torderel.torderel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torderel.torderel.ApkUpdateHelper;
import com.torderel.torderel.MainTabActivity;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.util.AppPreferences;

class UpgradeReceiver extends BroadcastReceiver {
    final UpgradeManager owner;

    UpgradeReceiver(UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equalsIgnoreCase("com.torderel.torderel.iupgradeservice")) {
                int result = intent.getIntExtra("upgrade", 0);
                if (result == 1) {
                    SharedPreferences sp = AppPreferences.getPreferences(context);
                    // The stored flag stays 0 until a dialog has been shown. With flag 1, result 1
                    // shows nothing, while result 2 shows the dialog on every broadcast.
                    int flg = sp.getInt("UPGRADE_FLG_SHOWDIALOGED", 0);
                    owner.upgradeInfo = (UpdateInfo) intent.getSerializableExtra("param");
                    if ((flg == 0) || (owner.upgradeInfo.getResult() == 2)) {
                        // commit writes the flag synchronously, before the dialog is shown.
                        sp.edit().putInt("UPGRADE_FLG_SHOWDIALOGED", 1).commit();

                        // With a tab screen, the returned dialog is kept as its exitDialog, which
                        // UpgradeClickListener later reaches.
                        if (owner.tabActivity != null) {
                            owner.tabActivity.exitDialog = ApkUpdateHelper.showUpdateDialog(owner.activity, owner.upgradeInfo, null, null, owner.createClickListener(owner.upgradeInfo));
                        } else {
                            ApkUpdateHelper.showUpdateDialog(owner.activity, owner.upgradeInfo, null, null, owner.createClickListener(owner.upgradeInfo));
                        }
                    }
                    // Runs whenever the extra is 1, whether or not a dialog was shown.
                    MainTabActivity.updateMoreIcon(1);
                }
            }
        }
    }
}
