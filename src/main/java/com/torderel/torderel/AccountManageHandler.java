/*
 * Delivers background results to AccountManageActivity on the thread that created this handler,
 * calling one activity method per msg.what code. The activity is held only through a weak
 * reference, so a message that arrives after the activity has been garbage-collected is dropped
 * instead of keeping the activity alive.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AccountManageHandler extends Handler {
    private WeakReference<AccountManageActivity> activityRef;

    public AccountManageHandler(AccountManageActivity activity) {
        this.activityRef = new WeakReference<AccountManageActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activityRef == null) {
            return;
        }
        if (this.activityRef.get() == null) {
            return;
        }
        AccountManageActivity activity = this.activityRef.get();
        // 1001 → downloaded avatar, 1012 → remark text, 1011 → onAvatarFailed, 1007 → onLoggedOut.
        // Other codes are ignored.
        switch (msg.what) {
        case 1001:
            activity.showDownloadedAvatar(msg);
            break;
        case 1012:
            activity.showRemark(msg);
            break;
        case 1011:
            activity.onAvatarFailed();
            break;
        case 1007:
            activity.onLoggedOut();
            break;
        }
    }
}
