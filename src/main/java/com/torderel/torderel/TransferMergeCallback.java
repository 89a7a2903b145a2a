/*
 * Handles taps on entries of the merged transfer screen. An entry with status 1 opens the screen
 * matching its app id: 1001055, 1001004 or 1001023. Other ids do nothing. Status 2 shows the
 * not-activated message, and any other status is ignored.
 */
package com.torderel.torderel;

import android.content.Intent;

import com.torderel.torderel.app.supertransfer.SuperTransferActivity;
import com.torderel.torderel.model.AppInfo;

class TransferMergeCallback implements EntryClickListener {

    final TransferMergeActivity activity;
    
    TransferMergeCallback(TransferMergeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEntryClick(AppInfo appInfo) {
        int status = appInfo.getAppStatus();
        String appId = appInfo.getAppId();
        if (status == 1) {
            // The comparisons call equals on the entry's id, so an entry with status 1 must carry
            // a non-null app id.
            if (appId.equals("1001055")) {
                activity.startActivity(new Intent(activity,
                        SuperTransferActivity.class));
            } else if (appId.equals("1001004")) {
                activity.startActivity(new Intent(activity,
                        TransferActivity.class));
            } else if (appId.equals("1001023")) {
                activity.startActivity(new Intent(activity,
                        TransferMainBanksActivity.class));
            }
        } else if (status == 2) {
            activity.showMessage(R.string.transfer_not_activated);
        }

    }

}
