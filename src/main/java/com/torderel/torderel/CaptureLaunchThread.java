/*
 * A thread whose run opens CaptureActivityQR from HomeActivity with qr_order_state set to 1; when
 * launched with start(), the activity is started from that new thread.
 */
package com.torderel.torderel;

import android.content.Intent;

import com.torderel.torderel.barcode.CaptureActivityQR;

class CaptureLaunchThread extends Thread {

	final HomeActivity activity;

	CaptureLaunchThread(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, CaptureActivityQR.class);
		intent.putExtra("qr_order_state", 1);
		activity.startActivity(intent);
	}
}
