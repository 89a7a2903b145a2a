/*
 * Turns update-check result codes into MoreActivity dialogs and notices. It holds the activity
 * weakly, so messages that arrive after the activity is gone are dropped.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MoreHandler extends Handler {
    private WeakReference<MoreActivity> activityRef;

    public MoreHandler(MoreActivity activity) {
        activityRef = new WeakReference<MoreActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        MoreActivity activity = activityRef.get();
        // Progress is dismissed for every message, including codes with no case such as 8, so each
        // reply ends the progress indicator.
        activity.dismissProgress();
        switch (msg.what) {
            // Codes 2 and 10 share the update-dialog outcome, and codes 3 and 11 share the
            // up-to-date outcome.
            case 2:
            case 10:
                activity.showUpdateDialog();
                break;

            case 3:
            case 11:
                activity.showUpToDateNotice();
                break;

            case 4:
                activity.showMessage(R.string.network_request_timeout);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
