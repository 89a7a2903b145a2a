/*
 * Routes results for AccountIdentityVerifyConfirmActivity by msg.what onto that activity's
 * methods. It holds the activity only through a weak reference, so pending messages do not keep a
 * closed screen in memory, and once the activity is collected its messages are ignored. The 1001
 * and 1012 cases pass the whole Message on, so the activity reads the payload from it.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 身份验证handler
 * 
 */
class IdentityVerifyHandler extends Handler {
    private WeakReference<AccountIdentityVerifyConfirmActivity> activityRef;

    public IdentityVerifyHandler(AccountIdentityVerifyConfirmActivity activity) {
        this.activityRef = new WeakReference<AccountIdentityVerifyConfirmActivity>(
                activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activityRef == null) {
            return;
        }
        if (this.activityRef.get() == null) {
            return;
        }
        AccountIdentityVerifyConfirmActivity activity = this.activityRef.get();
        // 1011 → showConnectionError, 1001 → save result, 1012 → verify error, 886 → back to login. Other
        // codes are ignored.
        switch (msg.what) {
        case 1011:
            activity.showConnectionError();
            break;
        case 1001:
            activity.handleSaveResult(msg);
            break;
        case 1012:
            activity.showVerifyError(msg);
            break;
        // The progress dialog is closed before goToLogin, so it is not left showing over a screen
        // that is being left.
        case 886:
            activity.dismissProgress();
            activity.goToLogin();
            break;
        }
    }
}
