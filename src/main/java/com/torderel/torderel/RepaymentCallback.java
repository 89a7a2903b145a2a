/*
 * On a loading error, finishes the repayment screen and shows the error message.
 */
package com.torderel.torderel;

class RepaymentCallback implements LoadingWebDialogCallback {
	final CreditRepaymentActivity activity;
	RepaymentCallback(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onError() {
		activity.finish();
        activity.showMessage(R.string.onerror);
	}
}
