package com.torderel.torderel;

import android.view.View;

class ZhiFuBaoConfirmClickListener implements View.OnClickListener {
	final ZhiFuBaoConfirmActivity activity;

	ZhiFuBaoConfirmClickListener(ZhiFuBaoConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The device check and startPayment run only after ensureLoggedIn passes.
		if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
			activity.startPayment();
		}
	}
}
