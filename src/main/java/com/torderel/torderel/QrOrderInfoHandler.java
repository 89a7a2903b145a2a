/*
 * Dispatches order-detail replies to QrOrderInfoActivity. 886 goes to login, 1011 finishes with an
 * app fault, 1037 and 1041 carry an order, 1040 and 10005 save the order, 1044 hides the progress
 * bar and 10001 finishes with a message. Unknown codes do nothing further.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class QrOrderInfoHandler extends Handler {
    private WeakReference<QrOrderInfoActivity> activityRef;

    public QrOrderInfoHandler(QrOrderInfoActivity activity) {
        activityRef = new WeakReference<QrOrderInfoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null)
            return;

        QrOrderInfoActivity activity = activityRef.get();
        // Dismissal happens before the switch, so every message, even an ignored code, closes the
        // progress dialog.
        activity.dismissProgress();
        // Cases that return never reach handleQrBitmap. 1037 and 1041 share handleOrder.
        switch (msg.what) {
            case 886:
                activity.dismissAndLogin();
                return;
            case 1011:
                activity.finishWithAppFault();
                return;
            case 1037:
            case 1041:
                activity.handleOrder(msg);
                return;
            case 1040:
            case 10005:
                activity.saveOrder();
                return;
            case 1043:
                break;
            case 1044:
                activity.progressBar.setVisibility(View.GONE);
                return;
            case 10001:
                activity.finishWithMessage();
                return;
            default:
                return;
        }
        // only 1043 ends here
        activity.handleQrBitmap(msg);
    }
}
