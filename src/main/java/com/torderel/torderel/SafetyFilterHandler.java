package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Routes the signing form's code requests, countdown ticks and registration replies. The activity
 * is held weakly, so late messages are dropped once it is gone.
 */
class SafetyFilterHandler extends Handler {
    private WeakReference<SignedSafetyFilterActivity> activityRef;

    public SafetyFilterHandler(SignedSafetyFilterActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activityRef == null || this.activityRef.get() == null) {
            return;
        }
        SignedSafetyFilterActivity activity = this.activityRef.get();
        switch (msg.what) {
            case 901:
                activity.tickCountdown(activity);
                break;
            case 1006:
                activity.dismissProgress();
                activity.startCountdown();
                break;
            case 1021:
                activity.dismissProgress();
                activity.showSendCodeError(msg);
                break;
            case 306:
            case 886:
                activity.dismissAndLogin();
                break;
            case 0:
            case 700:
            case 701:
            case 705:
            case 1001:
                activity.showSignedState(msg);
                break;
            case 1011:
                activity.showRequestError(msg);
                break;
            default:
                break;
        }
    }
}
