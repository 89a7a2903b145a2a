package com.torderel.torderel;

import android.view.View;

/** Broadband confirm button: login and a ready reader, then the card swipe. */
class BroadbandPaymentConfirmClickListener implements View.OnClickListener {
	final BroadbandPaymentConfirmActivity activity;

	BroadbandPaymentConfirmClickListener(BroadbandPaymentConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
			activity.goToSwipeCard();
		}
	}
}
