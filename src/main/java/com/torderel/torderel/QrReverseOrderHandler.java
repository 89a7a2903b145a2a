/*
 * Applies reverse-order replies to QrReverseOrderActivity after dismissing its progress dialog.
 * 886 goes to login, 1011 shows a server failure and finishes, 10007 shows the server remark, and
 * 1001 stores the QrOrder and shows the merchant.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderel.torderel.model.QrOrder;

import java.lang.ref.WeakReference;

class QrReverseOrderHandler extends Handler {
    private WeakReference<QrReverseOrderActivity> activityRef;

    public QrReverseOrderHandler(QrReverseOrderActivity activity) {
        activityRef = new WeakReference<QrReverseOrderActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null)
            return;

        QrReverseOrderActivity activity = activityRef.get();
        activity.dismissProgress();
        switch (msg.what) {
        case 886:
            activity.goToLogin();
            break;

        case 1011:
            activity.showMessage(R.string.comm_server_failed);
            activity.finish();
            break;

        case 10007:
            String remark = (String) msg.obj;
            // A null or empty remark falls back to the generic server-failure message, and unlike
            // 1011 the screen stays open.
            if (!TextUtils.isEmpty(remark)) {
                activity.showToast(remark);
            } else {
                activity.showMessage(R.string.comm_server_failed);
            }
            break;

        case 1001:
            activity.order = (QrOrder) msg.obj;
            activity.showMerchant();
            break;
        }
    }
}
