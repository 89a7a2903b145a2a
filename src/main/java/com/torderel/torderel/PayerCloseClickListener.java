/*
 * Finishes the payer order activity on every click of the view this listener is set on.
 */
package com.torderel.torderel;

import android.view.View;

class PayerCloseClickListener implements View.OnClickListener {
	final QrTransOrderInfoPayerActivity activity;

	PayerCloseClickListener(QrTransOrderInfoPayerActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
	  activity.finish();
	}
}
