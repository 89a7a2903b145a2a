/*
 * Runs the order-info screen's reactions to the order query result. It holds the activity weakly
 * and hides the progress dialog before each known case.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.OrderInfo;

import java.lang.ref.WeakReference;

class GoodsOrderInfoMessageHandler extends Handler {
	private WeakReference<GoodsOrderInfoActivity> activityRef;

	public GoodsOrderInfoMessageHandler(GoodsOrderInfoActivity activity) {
		this.activityRef = new WeakReference<GoodsOrderInfoActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message paramMessage) {
		if ((activityRef == null) || (activityRef.get() == null)) {
			return;
		}
		GoodsOrderInfoActivity activity = activityRef.get();
		switch (paramMessage.what) {
		// For 1011, obj is cast to String, and may be null when the query posts a bare 1011.
		case 1011:
			activity.dismissProgress();
			activity.showMessageText((String) paramMessage.obj);
			break;
		case 1001:
			activity.dismissProgress();
			// 1001 carries the parsed OrderInfo to the static onOrderReceived.
			GoodsOrderInfoActivity.onOrderReceived(activity,
					(OrderInfo) paramMessage.obj);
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
