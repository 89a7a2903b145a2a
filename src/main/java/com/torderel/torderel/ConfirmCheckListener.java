/*
 * Closes the loading dialog, ticks the agreement checkbox and saves the agreement state, so
 * confirming in the dialog counts as agreeing.
 */
package com.torderel.torderel;

import android.view.View;

class ConfirmCheckListener implements View.OnClickListener{
	final CreditRepaymentActivity activity;
	ConfirmCheckListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View arg0) {
		activity.loadingDialog.dismiss();
		activity.agreementCheck.setChecked(true);
		activity.saveAgreementState();
	}
}
