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
            activity.onPasswordChanged();
            break;

        case 886:
            activity.returnToLogin();
            break;
        case 1011:
            activity.showConnectionError();
            break;
        }
    }
}
