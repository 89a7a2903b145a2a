/*
 * Handles result messages for QrTransOrderInfoActivity on this handler's thread. The activity is
 * held only through a weak reference, so a late message cannot keep a finished screen alive and is
 * dropped once the activity is collected. Every delivered message first dismisses the progress
 * dialog, and then msg.what chooses the follow-up: login, bind error, order or bitmap delivery,
 * saving the order, hiding the loading bar, or a connection hint. Codes not listed only dismiss
 * the progress dialog.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class QrTransOrderInfoHandler extends Handler {

    private WeakReference<QrTransOrderInfoActivity> activityRef;

    QrTransOrderInfoHandler(QrTransOrderInfoActivity act){
        activityRef = new WeakReference<QrTransOrderInfoActivity>(act);
    }

    @Override
    public void handleMessage(Message msg) {

        if(activityRef == null || activityRef.get() == null){
            return;
        }

        QrTransOrderInfoActivity activity = activityRef.get();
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
                QrTransOrderInfoActivity.deliverOrder(activity, msg);
                break;

            // 1040 and 10005: the order was saved.
            case 1040:
            case 10005:
                activity.saveOrder();
                break;

            case 1043:
                QrTransOrderInfoActivity.deliverBitmap(activity, msg);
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
