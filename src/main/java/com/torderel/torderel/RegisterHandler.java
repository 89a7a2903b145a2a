/*
 * Dispatches registration-screen messages to RegisterActivity methods by what code. It holds the
 * activity only weakly, so queued messages do not keep a finished screen reachable.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler {
    private WeakReference<RegisterActivity> activityRef;

    public RegisterHandler(RegisterActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message result) {
        // Once the activity has been collected, every message is dropped silently.
        if (this.activityRef != null && this.activityRef.get() != null) {
            RegisterActivity activity = this.activityRef.get();
            switch (result.what) {
                // 901 comes from RegisterTimeoutTask, and 1006 and 1021 are the codes
                // SmsVerifyCodeCallback sends. Codes not listed here, 886 included, fall to
                // default and are ignored.
                case 901:
                    activity.tickCountdown();
                    return;
                case 1001:
                    activity.onRegisterSuccess();
                    return;
                case 1006:
                    activity.startCountdown();
                    return;
                case 1011:
                    activity.showError();
                    return;
                case 1012:
                    activity.showSendCodeFailure(result);
                    return;
                case 1021:
                    activity.showResultMessage(result);
                    return;
                default:
                    return;
            }
        }
    }
}
