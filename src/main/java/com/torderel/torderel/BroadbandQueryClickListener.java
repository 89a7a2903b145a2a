package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

/** Starts the barcode scanner for the broadband bill number; the result comes back under request code 1. */
class BroadbandQueryClickListener implements View.OnClickListener {
	final BroadbandPaymentActivity activity;

	BroadbandQueryClickListener(BroadbandPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityForResult(new Intent("com.torderel.torderel.barcode"), 1);
	}
}
