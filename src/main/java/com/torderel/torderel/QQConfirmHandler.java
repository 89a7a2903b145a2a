/*
 * Dispatches QQConfirmActivity messages by msg.what: 28 and 1011 finish with a load-failed or
 * server-failed message, 886 dismisses and goes to login, 1001 passes the message to handlePrice
 * and 1012 to handleSubmitResult. A weak reference lets messages for a collected activity be
 * skipped, and unknown codes are ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class QQConfirmHandler extends Handler {
    private WeakReference<QQConfirmActivity> activityRef;

    public QQConfirmHandler(QQConfirmActivity activity) {
        activityRef = new WeakReference<QQConfirmActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null)
            return;

        QQConfirmActivity activity = activityRef.get();
        switch (msg.what) {
        case 28:
            activity.finishWithMessage(R.string.comm_load_failed);
            break;
        case 886:
            activity.dismissAndLogin();
            break;
        case 1001:
            activity.handlePrice(msg);
            break;
        case 1012:
            activity.handleSubmitResult(msg);
            break;
        case 1011:
            activity.finishWithMessage(R.string.comm_server_failed);
            break;
        }
    }
}
