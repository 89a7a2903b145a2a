/*
 * Routes messages for QQActivity by what code: 28 to finishWithError, 886 to dismissAndLogin, 1001
 * to handleProductList, 1011 to finishWithFailure and 1012 to handleSubmitResult. Any other code
 * is ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class QQHandler extends Handler {

    /**
     * Holding the activity weakly means a queued message cannot keep a finished activity in
     * memory. If the activity has been collected, the message is dropped.
     */
    private WeakReference<QQActivity> activityRef;

    public QQHandler(QQActivity activity) {
        activityRef = new WeakReference<QQActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if(activityRef != null && activityRef.get() != null){
            QQActivity activity = activityRef.get();
            switch (msg.what) {
                case 28:
                    activity.finishWithError();
                    break;
                case 886:
                    activity.dismissAndLogin();
                    break;
                case 1001:
                    activity.handleProductList(msg);
                    break;
                case 1011:
                    activity.finishWithFailure();
                    break;
                case 1012:
                    activity.handleSubmitResult(msg);
                    break;
            }
        }
    }
}
