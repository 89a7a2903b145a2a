package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AccountChangePwdHandler extends Handler {

    private WeakReference<AccountChangePwdActivity> activityRef;

    public AccountChangePwdHandler(AccountChangePwdActivity activity) {
        activityRef = new WeakReference<AccountChangePwdActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        AccountChangePwdActivity activity = activityRef.get();
        switch (msg.what) {
        case 1012:
            activity.handleChangeResult(msg);
            break;
        case 1001:
            activity.handleBoxError();
            break;

        case 886:
            activity.verifyBoxAuth();
            break;
        case 1011:
            activity.showFailure();
            break;
        }
    }
}
