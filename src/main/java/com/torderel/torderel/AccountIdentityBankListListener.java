/*
 * Opens the bank-list screen for a result under request code 0, passing the fixed param "qrpos"
 * and the activity's current hideOtherBank value as extras.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class AccountIdentityBankListListener implements View.OnClickListener {
	final AccountIdentityVerifyActivity activity;

	AccountIdentityBankListListener(AccountIdentityVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TransferMainBankListActivity.class);
		intent.putExtra("param", "qrpos");
		intent.putExtra("hideOtherBank", activity.hideOtherBank);
		activity.startActivityForResult(intent, 0);
	}
}
