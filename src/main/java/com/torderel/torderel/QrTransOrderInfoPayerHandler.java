/*
 * Dispatches result messages for QrTransOrderInfoPayerActivity, mirroring the non-payer order
 * handler case for case. A weak reference lets a collected activity drop pending messages
 * silently. The progress dialog is dismissed before each switch, so even unknown codes clear it.
 * The static deliverOrder and deliverBitmap helpers receive the whole message, while the other
 * codes call instance methods on the activity.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class QrTransOrderInfoPayerHandler extends Handler{

    private WeakReference<QrTransOrderInfoPayerActivity> activityRef;

    public QrTransOrderInfoPayerHandler(QrTransOrderInfoPayerActivity act){
        activityRef = new WeakReference<QrTransOrderInfoPayerActivity>(act);
    }

    @Override
    public void handleMessage(Message msg) {
        if(activityRef == null || activityRef.get() == null){
            return;
        }

        QrTransOrderInfoPayerActivity activity = activityRef.get();
        activity.dismissProgress();

        switch (msg.what) {

            case 886:
                activity.dismissAndLogin();
                break;

            case 1011:
                activity.finishWithBindError();
                break;

            case 1037:
            case 1041:
                QrTransOrderInfoPayerActivity.deliverOrder(activity, msg);
                break;

            // Both codes lead to the same saveOrder call on the activity.
            case 1040:
            case 10005:
                activity.saveOrder();
                break;

            case 1043:
                QrTransOrderInfoPayerActivity.deliverBitmap(activity, msg);
                break;

            case 1044:
                activity.loadingBar.setVisibility(View.GONE);
                break;

            case 10001:
                activity.finishWithConnectHint();
                break;

        }
    }
}
