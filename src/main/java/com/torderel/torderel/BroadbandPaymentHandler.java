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
			activity.onProvinces(msg);
			break;
		case 1004:
			activity.onCities(msg);
			break;
		case 1005:
			activity.onAreas(msg);
			break;
		case 1022:
			activity.onBillQueried(msg);
			break;
		case 1012:
			activity.showQueryError(msg);
			break;
		case 1011:
			activity.showNetworkError();
			break;
		case 886:
			activity.onLoginTimeout();
			break;
		case 1014:
			activity.disableFromCity();
			break;
		case 1015:
			activity.disableFromArea();
			break;
		default:
			break;
		}
	}
}
