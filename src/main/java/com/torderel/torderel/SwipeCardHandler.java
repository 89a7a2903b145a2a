package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.driver.response.BluetoothDriver;
import com.torderel.torderel.util.DialogHelper;

/**
 * 2 card read, 4 read failed (obj: the reader's message), 800 no reader (obj: message id), 11100
 * reader ready, 11101 card taken.
 */
class SwipeCardHandler extends Handler {
    private static final int MAX_RETRIES = 3;

    final SwipeCardActivity activity;

    SwipeCardHandler(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            if (SwipeCardActivity.access$1100(activity, (BluetoothDriver) msg.obj)) {
                activity.validateAndProceed();
            } else {
                sendEmptyMessage(4);
            }
            break;
        case 4:
            if (msg.obj instanceof String) {
                DialogHelper.showTextToast(activity, (String) msg.obj);
            } else {
                activity.showMessage(R.drawable.icon_failure, R.string.swipe_card_read_error);
            }
            if (++activity.retryCount < MAX_RETRIES) {
                activity.retryPayment();
            } else {
                SwipeCardActivity.access$1600(activity, R.string.failure_restart_transaction);
            }
            break;
        case 800:
            SwipeCardActivity.access$1600(activity, (Integer) msg.obj);
            break;
        case 11100:
            activity.startScanAnimation();
            activity.startPayment();
            break;
        case 11101:
            DialogHelper.dismissProgressDialog(activity.progressDialog);
            break;
        default:
            break;
        }
    }
}
