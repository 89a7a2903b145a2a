/*
 * Routes messages for the saved-card screen to that screen's methods, on the handler's thread. It
 * holds the screen only through a weak reference, so a pending message does not keep a finished
 * activity alive, and messages arriving after the screen is collected are dropped.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FavoriteHandler extends Handler {
	private WeakReference<CreditFavoriteActivity> activityRef;
	public FavoriteHandler(CreditFavoriteActivity host) {
		activityRef = new WeakReference<CreditFavoriteActivity>(host);
	}
	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		
		CreditFavoriteActivity activity = activityRef.get();
        
        switch (msg.what) {
        // Message 3 comes from ItemLongClickListener with the row position as text; message 4
        // comes from ItemClickListener with the card record.
        case 3:
    		activity.showDeleteDialog((String)msg.obj);
    		break;
        case 4:
        	activity.openRepayment(msg);
        	break;
        case 7:
        	activity.dismissAndShowEmpty();
        	break;
		case 315:
			activity.onCardDeleted();
			break;
		case 316:
			activity.showDeleteFailure();
			break;
		case 886:
			activity.dismissAndLogin();
			break;
		case 1011:
			activity.showErrorText(msg);
			break;
		case 1012:
			activity.showQueryFailure();
			break;
		case 1056:
			activity.reloadCards();
			break;
		case 110001:
			activity.showLoadedCards(msg);
			break;
    	default:
			break;
		}
	}
}
