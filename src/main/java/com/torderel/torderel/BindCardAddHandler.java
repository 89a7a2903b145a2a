package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

/**
 * The add-card screen: 800 no reader, 801 reader refused, 11100 reader ready, 2 card read, 11101
 * read shown, then the bind reply (1024 bound, 1029/1011 refused, 886 session expired).
 */
class BindCardAddHandler extends Handler {
    final BindCardAddActivity activity;

    BindCardAddHandler(BindCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 800:
            activity.finishWithHint();
            break;
        case 801:
            activity.onAuthFailed();
            break;
        case 11100:
            activity.startReading(activity);
            break;
        case 2:
            activity.showCardInfo(msg);
            break;
        case 11101:
            activity.dismissProgress();
            break;
        case 1024:
            // The card list reloads when it comes back into view.
            activity.dismissProgress();
            activity.finish();
            break;
        case 1029:
        case 1011:
            activity.showCardFetchError(msg);
            break;
        case 886:
            activity.dismissProgress();
            activity.goToLogin();
            break;
        default:
            break;
        }
    }
}
