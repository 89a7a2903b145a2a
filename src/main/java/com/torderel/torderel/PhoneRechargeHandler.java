/*
 * Routes messages from the recharge responses to PhoneRechargeActivity by what code: 1001 to
 * handleOperatorList, 1002 to phoneQuerySuccessCallback, 1011 to finishWithFailure and 1012 to
 * handleSubmitError. Other codes are ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PhoneRechargeHandler extends Handler {

    /**
     * Holding the activity weakly lets a destroyed activity be collected while messages are still
     * queued. Such messages are then dropped.
     */
    private WeakReference<PhoneRechargeActivity> activityRef;

    public PhoneRechargeHandler(PhoneRechargeActivity activity) {
        activityRef = new WeakReference<PhoneRechargeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if ((this.activityRef == null) || (this.activityRef.get() == null))
            return;
        PhoneRechargeActivity activity = this.activityRef.get();
        switch (msg.what) {
            case 1001:
                activity.handleOperatorList(msg);
                break;
            case 1002:
                activity.phoneQuerySuccessCallback(msg);
                break;
            case 1011:
                activity.finishWithFailure();
                break;
            case 1012:
                activity.handleSubmitError(msg);
                break;
            default:
                break;
        }

    }
}
