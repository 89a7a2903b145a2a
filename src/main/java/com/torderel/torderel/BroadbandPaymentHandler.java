package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Replies of the broadband screen's list and bill requests. */
class BroadbandPaymentHandler extends Handler {
	private final WeakReference<BroadbandPaymentActivity> activityRef;

	BroadbandPaymentHandler(BroadbandPaymentActivity activity) {
		activityRef = new WeakReference<BroadbandPaymentActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		BroadbandPaymentActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 1003:
			activity.handleLoginInfo(msg);
			break;
		case 1004:
			activity.handleBoxInfo(msg);
			break;
		case 1005:
			activity.setBoxRandom(msg);
			break;
		case 1022:
			activity.showBindError(msg);
			break;
		case 1012:
			activity.showLoginError(msg);
			break;
		case 1011:
			activity.sendBindRequest();
			break;
		case 886:
			activity.handleBoxError();
			break;
		case 1014:
			activity.disableFromCity();
			break;
		case 1015:
			activity.verifyBoxAuth();
			break;
		default:
			break;
		}
	}
}
