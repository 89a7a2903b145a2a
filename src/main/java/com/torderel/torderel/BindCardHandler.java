package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.CardModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Replies for the bank-card list: 1026 list, 1012 list refused, 1011 no reply, 886 session
 * expired, 1025 unbound, 1030 unbind refused.
 */
class BindCardHandler extends Handler {
    private WeakReference<BindCardActivity> activityRef;

    BindCardHandler(BindCardActivity activity) {
        activityRef = new WeakReference<BindCardActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        BindCardActivity activity = activityRef.get();
        switch (msg.what) {
        case 1026:
            activity.showCards((ArrayList<CardModel>) msg.obj);
            break;
        case 1012:
            activity.showFetchError(msg);
            break;
        case 1011:
            activity.showLoadFailed();
            break;
        case 886:
            activity.handleSessionExpired();
            break;
        case 1025:
            activity.reloadWithMessage();
            break;
        case 1030:
            activity.showUnbindError(msg);
            break;
        default:
            break;
        }
    }
}
