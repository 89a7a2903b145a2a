/*
 * Starts the barcode screen through an implicit intent action; its result comes back to
 * GasPaymentActivity with request code 1.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class GasPaymentBarcodeClickListener implements View.OnClickListener {
	final GasPaymentActivity activity;

	GasPaymentBarcodeClickListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.startActivityForResult(new Intent(
				"com.torderel.torderel.barcode"), 1);
	}
}
