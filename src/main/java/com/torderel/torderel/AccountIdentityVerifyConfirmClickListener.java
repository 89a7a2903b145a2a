package com.torderel.torderel;

import android.view.View;

class AccountIdentityVerifyConfirmClickListener implements View.OnClickListener {
	final AccountIdentityVerifyConfirmActivity activity;

	AccountIdentityVerifyConfirmClickListener(AccountIdentityVerifyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stores the progress dialog on the activity, then submits the params array taken from
		// the previous screen.
		activity.progressDialog = activity.showProgress(activity.getString(R.string.lb_progress_prompt));
		activity.submitIdentity(activity.params);
	}
}
