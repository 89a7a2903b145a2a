package com.torderel.torderel;

import android.view.View;

class TransferConfirmClickListener implements View.OnClickListener {
	
	final TransferConfirmActivity activity;

	TransferConfirmClickListener(TransferConfirmActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onClick(View v) {
		// The swipe screen starts only when the user is logged in and the device is ready.
		if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
			activity.startSwipe();
		}
	}
}
