/*
 * Closes the loading dialog, then finishes the repayment screen, so cancelling leaves the screen
 * entirely.
 */
package com.torderel.torderel;

import android.view.View;

class CancelListener implements View.OnClickListener{
	final CreditRepaymentActivity activity;
	CancelListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View v) {
		activity.loadingDialog.dismiss();
		activity.finish();
	}
}
