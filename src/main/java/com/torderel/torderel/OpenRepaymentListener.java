/*
 * Opens the repayment screen with request code 1 so a result can come back, passing the transfer
 * screen's fromHome flag as the fromhome extra.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class OpenRepaymentListener implements View.OnClickListener{
	final CreditTransferActivity activity;
	OpenRepaymentListener(CreditTransferActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CreditRepaymentActivity.class);
		intent.putExtra("fromhome", activity.fromHome);
		activity.startActivityForResult(intent, 1);
	}
}
