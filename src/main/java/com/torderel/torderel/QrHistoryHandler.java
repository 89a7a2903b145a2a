/*
 * Dispatches QR history replies to QrHistoryActivity by msg.what: 886 dismisses and goes to login,
 * 1011 shows the app fault, 1042 handles a delete result and 1036 handles a page of orders. Other
 * codes are ignored, as are all messages once the weakly held activity has been collected.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class QrHistoryHandler extends Handler {
    private WeakReference<QrHistoryActivity> activityRef;

    public QrHistoryHandler(QrHistoryActivity activity) {
        activityRef = new WeakReference<QrHistoryActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null)
            return;

        QrHistoryActivity activity = activityRef.get();
        switch (msg.what) {
        case 886:
            activity.dismissAndLogin();
            break;

        case 1011:
            // Here 1011 shows the app fault message, not an error screen.
            activity.showAppFault();
            break;

        case 1042:
            activity.handleDelete(msg);
            break;

        case 1036:
            activity.handleOrders(msg);
            break;

        default:
            break;
        }
    }
}
