package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ConfirmRepaymentHandler extends Handler {
    private WeakReference<ConfirmRepaymentActivity> activityRef;

    ConfirmRepaymentHandler(ConfirmRepaymentActivity activity) {
        activityRef = new WeakReference<ConfirmRepaymentActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        ConfirmRepaymentActivity activity = activityRef.get();
        if (activity.pendingFlag) {
            return;
        }
        switch (msg.what) {
        case 100:
        case 200:
            activity.handleAuthErrorMessage(msg);
            break;
        case 1048:
            activity.handleRandomMessage(msg);
            break;
        case 1050:
            activity.showBindError(msg);
            break;
        case 1011:
            activity.handleErrorMessage(msg);
            break;
        case 1023:
            activity.handleUpdateKey(msg);
            break;
        case 1045:
            activity.handleLoginInfo(msg);
            break;
        case 90:
            activity.handleShowMessage(msg);
            break;
        case 310:
            activity.verifyBoxAuth();
            break;
        case 1012:
        case 1055:
            activity.handleBoxInfo(msg);
            break;
        case 3991:
            activity.handleUpdateKey(msg);
            break;
        case 3992:
            activity.handleLoginInfo(msg);
            break;
        case 1054:
            activity.showOpenDialog();
            break;
        case 1111:
            activity.showFailure();
            break;
        case 11103:
            activity.resetBoxState();
            break;
        case 886:
            activity.handleBoxError();
            break;
        default:
            break;
        }
    }
}
