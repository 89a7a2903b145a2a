/*
 * Listens for upgrade broadcasts on behalf of one screen. For a HomeActivity it also keeps the
 * parent MainTabActivity, whose exit dialog the receiver and click listener use.
 */
package com.torderel.torderel.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.torderel.torderel.AppState;
import com.torderel.torderel.BaseActivity;
import com.torderel.torderel.HomeActivity;
import com.torderel.torderel.ListenerUpgradeService;
import com.torderel.torderel.MainTabActivity;
import com.torderel.torderel.model.UpdateInfo;

public class UpgradeManager {
    MainTabActivity tabActivity;
    BaseActivity activity;
    UpdateInfo upgradeInfo;
    private UpgradeReceiver receiver;

    public UpgradeManager(BaseActivity activity) {
        this.activity = activity;
        if (this.activity instanceof HomeActivity) {
            tabActivity = (MainTabActivity) this.activity.getParent();
        }

        receiver = new UpgradeReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        // The upgrade action is added and the service started only when goodsCountA is 0.
        // Otherwise the filter has no actions and the receiver gets no broadcasts, though it is
        // still registered and needs release.
        if (AppState.goodsCountA == 0) {
            intentFilter.addAction("com.torderel.torderel.iupgradeservice");
            activity.startService(new Intent(activity, ListenerUpgradeService.class));
        }

        activity.registerReceiver(receiver, intentFilter);
    }

    /** Unregisters the upgrade receiver; the creating screen calls it when it is destroyed. */
    public void release() {
        activity.unregisterReceiver(receiver);
    }

    /**
     * Each call builds a listener bound to this manager and the given info.
     */
    final View.OnClickListener createClickListener(UpdateInfo upgradeInfo) {
        return new UpgradeClickListener(this, upgradeInfo);
    }
}
