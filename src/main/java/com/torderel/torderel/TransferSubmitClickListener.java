/*
 * Validates the transfer form. If every check passes, it stores a new payment model on the
 * activity and opens the confirm screen with it. The checks run in order and stop at the first
 * failure with a message: card number present, a bank card number, confirmation present, both
 * numbers equal, amount a decimal, amount accepted by validateField, agreement box ticked, then
 * login.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.a.a_2;

class TransferSubmitClickListener implements View.OnClickListener {
	
	final TransferActivity activity;

	TransferSubmitClickListener(TransferActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onClick(View v) {
		String bankAcctNo = CommonUtils.removeDashes(activity.cardNumberInput
				.getText().toString());
		String rebankAcctNo = CommonUtils.removeDashes(activity.confirmCardInput
				.getText().toString());
		// The amount is converted from yuan to fen here, so every later check runs on the fen
		// string.
		String paymentFenStr = CommonUtils.yuanToFen(activity.amountInput
				.getText().toString());
		if (!CommonUtils.isValidString(bankAcctNo)) {
			activity.showMessage(R.string.transfer_card_number_empty);
			return;
		}

		if (!CommonUtils.isBankCardNo(bankAcctNo)) {
			activity.showMessage(R.string.transfer_wrong_card);
			return;
		}

		if (!CommonUtils.isValidString(rebankAcctNo)) {
			activity.showMessage(R.string.transfer_confirm_card_number_empty);
			return;
		}

		if (!CommonUtils.isEqualBankCardNo(bankAcctNo, rebankAcctNo)) {
			activity.showMessage(R.string.transfer_del_not_equal);
			// When card info was not filled in, a_2.a receives re_enter with the string ending in
			// N on a mismatch or Y on a match.
			if (!activity.cardInfoFilled) {
				a_2.a(activity, "re_enter", activity
						.getString(R.string.ga_cd)
						+ "N");
			}
			return;
		}

		if (!activity.cardInfoFilled) {
			a_2.a(activity, "re_enter", activity
					.getString(R.string.ga_cd)
					+ "Y");
		}


		if (!CommonUtils.isDecimal(paymentFenStr)){
			activity.showToast(String.format(activity.getString(R.string.comm_wrong_f), activity.getString(R.string.amount)));
			return;
		}

		if (!activity.validateField(paymentFenStr, R.string.amount)) {
			return;
		}

		if(activity.readCheckBox.isChecked()){
			// The model is stored on the activity before the login check, so it stays there even
			// when ensureLoggedIn returns false.
			activity.transferModel = new PaymentConfirmModel();
			activity.transferModel.setCardNum(bankAcctNo);
			activity.transferModel.setCardType("1");		
			activity.transferModel.setCardStatus("2");
			activity.transferModel.setPayMoney(paymentFenStr);
			
			if (activity.ensureLoggedIn()) {
				a_2.a(activity, "realtime_remit", activity
						.getString(R.string.ga_be));

				Intent intent = new Intent(activity, TransferConfirmActivity.class);
				intent.putExtra("param", activity.transferModel);
				activity.startActivity(intent);
			}
		}else {
			activity.showMessage(R.string.transfer_no_read_hint);
		}
		
	}
}
