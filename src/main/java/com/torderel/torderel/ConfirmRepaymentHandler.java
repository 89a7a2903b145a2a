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
            activity.applyRandoms(msg);
            break;
        case 1011:
            activity.handleErrorMessage(msg);
            break;
        case 1023:
            activity.handlePaySuccess(msg);
            break;
        case 1045:
            activity.showFailedResult(msg);
            break;
        case 90:
            activity.handleShowMessage(msg);
            break;
        case 310:
            activity.showInvalidPayInfo();
            break;
        case 1012:
        case 1055:
            activity.showPayResult(msg);
            break;
        case 3991:
            activity.handlePaySuccess(msg);
            break;
        case 3992:
            activity.showFailedResult(msg);
            break;
        case 1054:
            activity.showSuccessResult();
            break;
        case 1111:
            activity.failWithBoxError();
            break;
        case 11103:
            activity.startSignCheck();
            break;
        case 886:
            activity.dismissAndLogin();
            break;
        default:
            break;
        }
    }
}
