package com.torderel.torderel;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final CreditRepaymentActivity activity;
	DismissDialogListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View arg0) {
		// Closes the bank-picker dialog that ShowBankPickerListener stores in bankPickerDialog.
		activity.bankPickerDialog.dismiss();
	}
}
