package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * authCard replies: 1001 done, 886 session expired, 1012 refused with a remark, 1011 failed.
 */
class ChangeBindReceiveHandler extends Handler {
    private WeakReference<ChangeBindReceiveActivity> activityRef;

    ChangeBindReceiveHandler(ChangeBindReceiveActivity activity) {
        activityRef = new WeakReference<ChangeBindReceiveActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        ChangeBindReceiveActivity activity = activityRef.get();
        switch (msg.what) {
        case 1001:
            activity.submit();
            break;
        case 886:
            activity.onSuccessResponse();
            break;
        case 1012:
            activity.handleBindMessage(msg);
            break;
        case 1011:
            activity.onFailureResponse();
            break;
        default:
            break;
        }
    }
}
