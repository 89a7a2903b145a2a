/*
 * Saves the bank and cardholder edited in the picker dialog. It sends an edit request only when
 * the name fits the limit and at least one value differs from what was shown when the dialog
 * opened.
 */
package com.torderel.torderel;

import android.view.View;

class SaveBankListener implements View.OnClickListener{
	final CreditRepaymentActivity activity;
	SaveBankListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View v) {
		String bankAbb = activity.submitButton.getText().toString().replaceAll(" ", "");
		String cardHolder = activity.hintView.getText().toString().replaceAll(" ", "");
		// The limit counts bytes in the default charset, so names with multi-byte characters reach
		// it with fewer characters.
		if (cardHolder.getBytes().length > 20) {
			activity.showMessage(R.string.cardholder_length);
		}
		else if (cardHolder.equals(activity.cardHolderCache) &&
				 bankAbb.equals(activity.cardNumberCache)) {
			activity.showMessage(R.string.cardbook_unchanged);
			activity.bankPickerDialog.dismiss();
		}
		else {
			String bankCode = "";
			// Stays -1 when the stored bank matched no entry and no row was tapped; the request
			// then carries an empty bank code.
			if (activity.selectedIndex >= 0) {
				bankCode = activity.creditBankValues[activity.selectedIndex];
			}
			activity.progressDialog = activity.showProgress(activity.getString(R.string.cardbook_saving));
        	activity.progressDialog.setCancelable(true);
        	
        	ApiClient.editCardHistory(activity,
        			activity.repaymentHandler, activity.merchant.getSesskey(), "2", activity.favoriteCard.getCardNum(), cardHolder, bankCode);
        	activity.selectedIndex = -1;
        	activity.bankPickerDialog.dismiss();
		}
	}
}
