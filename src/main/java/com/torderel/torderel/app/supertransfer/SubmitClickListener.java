/*
 * Validates the transfer form on submit, then builds the order and asks for the fee. Fields are
 * checked one at a time in screen order, and the first failure shows its message and stops. A
 * decimal amount is then checked against the range and the agreement box. Only when every check
 * passes is activity.transferOrder filled, and only for a logged-in user is a progress dialog
 * shown and requestFee called. The reply then reaches feeHandler.
 */
package com.torderel.torderel.app.supertransfer;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.R;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;

class SubmitClickListener implements View.OnClickListener {
    final SuperTransferActivity activity;

    SubmitClickListener(SuperTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	String name = activity.payeeName.getText().toString();
		// The card number is checked and stored without dashes, so input with dashes still passes
		// isCreditCardNo.
		String account = CommonUtils.removeDashes(activity.payeeAccount.getText().toString());
		String amount = CommonUtils.yuanToFen(activity.amountInput.getText().toString());
		String sender = activity.payerName.getText().toString();
		// Read from payerAccount; validated below as a phone number and stored without dashes.
		String payerMobile = activity.payerAccount.getText().toString();
		// Read from payerMobile; validated below as an ID card number.
		String payerIdentity = activity.payerMobile.getText().toString();
		if (!CommonUtils.isValidString(name)){
			activity.showMessage(R.string.name_hint);
		} else if (!CommonUtils.isValidChineseName(name.trim())) {
			activity.showMessage(R.string.payee_name_incorrect);
		} else if (!CommonUtils.isValidString(account)) {
			activity.showMessage(R.string.credit_hint);
		} else if (!CommonUtils.isCreditCardNo(account)) {
			activity.showMessage(R.string.credit_incorrect);
		} else if (!CommonUtils.isValidString(sender)) {
			activity.showMessage(R.string.payer_name_hint);
        } else if (!CommonUtils.isValidChineseName(sender.trim())) {
			activity.showMessage(R.string.payer_name_incorrect);
		} else if(!CommonUtils.isValidString(payerMobile)){
			activity.showMessage(R.string.payer_account_hint);
		} else if(!CommonUtils.isValidPhone(CommonUtils.removeDashes(payerMobile))){
			activity.showMessage(R.string.payer_account_right);
		} else if (TextUtils.isEmpty(payerIdentity)) {
			activity.showMessage(R.string.et_id_hint);
		} else if (!CommonUtils.isIdCardPattern(payerIdentity.trim())) {
			activity.showMessage(R.string.id_incorrect);
		} else if (CommonUtils.isDecimal(amount)) {
        	if(activity.validateField(amount, R.string.amount_hint)){
            	// Both limits compare the converted amount string: for example, 499 shows the
            	// minimum hint and 5000001 shows the maximum hint, both as toasts.
            	if (Float.valueOf(amount) < 500) {
            		activity.showToast(String.format(activity.getString(
                			R.string.min_amount_hint), activity.getString(R.string.yuan)));
            	} else if (Float.valueOf(amount) > 5000000) {
					activity.showToast(String.format(activity.getString(
	                			R.string.max_amount_hint), activity.getString(R.string.yuan)));
				} else if (!activity.agreeCheckBox.isChecked()) {
					activity.showMessage(R.string.recipter_checkbox_check);
				}else {
					// A new order is built on each valid submit, replacing any earlier one.
					activity.transferOrder = new PaymentConfirmModel();
		        	activity.transferOrder.setPayeeName(name);
		        	activity.transferOrder.setCardNum(account);
		        	activity.transferOrder.setOrderMoney(amount);
		        	activity.transferOrder.setPayerName(sender);
		        	activity.transferOrder.setPayerPhoneNum(CommonUtils.removeDashes(payerMobile));
		        	activity.transferOrder.setPayerIdentityType("01");
		        	activity.transferOrder.setPayerIdNumber(payerIdentity);
		        	activity.transferOrder.setInCardHolder(name);
		        	// The order is kept even when login is still needed, but the fee is requested
		        	// only once ensureLoggedIn returns true.
		        	if (activity.ensureLoggedIn()) {
	            		activity.progressDialog = activity.showProgress(activity.getString(R.string.loading));
	            		activity.progressDialog.show();
	            		activity.requestFee();
	            	}
				}
			}
        } else {
        	activity.showToast(String.format(activity.getString(
        			R.string.format_err), activity.getString(R.string.yuan)));
        }
    }
}
