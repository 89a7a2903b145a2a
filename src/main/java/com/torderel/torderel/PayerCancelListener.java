/*
 * Closes the payer order screen whenever the dialog this listener is attached to is cancelled.
 */
package com.torderel.torderel;

import android.content.DialogInterface;

class PayerCancelListener implements DialogInterface.OnCancelListener {
	final QrTransOrderInfoPayerActivity activity;

	PayerCancelListener(QrTransOrderInfoPayerActivity act) {
		this.activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	    activity.finish();
	}

}
