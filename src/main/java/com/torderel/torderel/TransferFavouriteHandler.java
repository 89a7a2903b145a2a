package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Routes message codes to the favourites screen. Messages that arrive after the activity is
 * collected are ignored.
 */
class TransferFavouriteHandler extends Handler {

    private WeakReference<TransferFavouriteActivity> activityRef;

    public TransferFavouriteHandler(TransferFavouriteActivity act) {
        this.activityRef = new WeakReference<TransferFavouriteActivity>(act);
    }
    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null && activityRef.get() != null) {
            TransferFavouriteActivity activity = activityRef.get();
            switch (msg.what) {
            case 7:
                activity.showOpenDialog();
                break;
            case 315:
                activity.verifyBoxAuth();
                break;
            case 316:
            	activity.handleBoxError();
            	break;
            case 886:
                activity.showFailure();
                break;
            case 1011:
                if (msg.obj == null) {
                    activity.sendBindRequest();
                } else {
                    activity.showBindError(msg);
                }
                break;
            case 1012:
                activity.handleAuthResult(msg);
                break;
            case 110001:
                activity.handleAuthResult(msg);
                break;
            default:
                break;
            }
        }
    }

}
