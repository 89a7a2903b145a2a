package com.torderel.torderel;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final CreditRepaymentConfirmActivity activity;
	ConfirmClickListener(CreditRepaymentConfirmActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View v) {
		// Starts the swipe screen only when logged in and the device is ready. checkDeviceReady is
		// skipped if login fails.
		if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
			activity.startSwipeCard();
        }
	}
}
