/*
 * Starts the activity registered for the "com.torderel.torderel.barcode" action for a result on
 * click; Android returns that result to WaterPaymentActivity's onActivityResult with request code
 * 1.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class BarcodeClickListener implements View.OnClickListener {

	BarcodeClickListener(WaterPaymentActivity waterpaymentactivity) {
		activity = waterpaymentactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent("com.torderel.torderel.barcode");
		activity.startActivityForResult(intent, 1);
	}

	final WaterPaymentActivity activity;
}
