/*
 * Routes messages to QrVisitingCardActivity, held weakly so that messages arriving after
 * collection are dropped. Codes 1001, 886, 1011 and 1012 come from QrVisitingCardResponseHandler,
 * code 1 shows the rounded icon, and unknown codes are ignored. Unlike the order handlers, this
 * handler dismisses no progress dialog itself.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class QrVisitingCardHandler extends Handler {

    private WeakReference<QrVisitingCardActivity> activityRef;

    public QrVisitingCardHandler(QrVisitingCardActivity act) {
        activityRef = new WeakReference<QrVisitingCardActivity>(act);
    }

    @Override
    public void handleMessage(Message msg) {

        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        QrVisitingCardActivity activity = activityRef.get();

        switch (msg.what) {

            case 1:
                activity.showRoundedIcon(msg);
                break;

            case 886:
                activity.dismissAndLogin();
                break;

            case 1001:
                activity.handleQrUrls(msg);
                break;

            case 1011:
                activity.showFailure();
                break;

            case 1012:
                activity.showServerRemark(msg);
                break;

            default:
                break;
        }
    }
}
