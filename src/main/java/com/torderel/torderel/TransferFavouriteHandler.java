/*
 * Dispatches messages for the favourites screen to the matching activity method through a weak
 * reference, dropping them once the activity is gone.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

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
                activity.showNoFavourites();
                break;
            case 315:
                activity.removeDeletedFavourites();
                break;
            case 316:
            	activity.showLoadError();
            	break;
            case 886:
                activity.dismissAndLogin();
                break;
            case 1011:
                // For 1011 the obj decides the path: null closes with the bind failure, and
                // anything else closes with the error taken from the message.
                if (msg.obj == null) {
                    activity.closeWithBindFailure();
                } else {
                    activity.closeWithError(msg);
                }
                break;
            case 1012:
                // 1012 and 110001 are handled the same way, and both pass the whole message on as
                // the favourite list.
                activity.handleFavouriteList(msg);
                break;
            case 110001:
                activity.handleFavouriteList(msg);
                break;
            default:
                break;
            }
        }
    }

}
