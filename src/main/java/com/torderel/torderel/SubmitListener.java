/*
 * Validates the repayment form and, when every check passes, fills a PaymentConfirmModel and
 * submits it behind a progress dialog. Checks run in order, and the first failure shows its
 * message and stops. The order is: card number present and valid, confirmation present and equal,
 * an 11-digit phone, a decimal amount that validateField accepts, the agreement ticked, then login
 * and device readiness. The com.umeng.a.a_2.a calls run only while confirmed is false, with a
 * re_enter label ending in N on a mismatch and Y once the numbers match.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;

class SubmitListener implements View.OnClickListener {
	final CreditRepaymentActivity activity;
	SubmitListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
    public void onClick(View v) {
    	// Saved first, so the checkbox state is kept even when validation fails.
    	activity.saveAgreementState();
		String cardNumber = CommonUtils.removeDashes(activity.cardNumberEdit.getText().toString());
		String confirmNumber = CommonUtils.removeDashes(activity.confirmCardNumberEdit.getText().toString());
		// The amount goes through yuanToFen before any check, so isDecimal and validateField see
		// the converted text.
		String money = CommonUtils.yuanToFen(activity.nameEdit.getText().toString());
		String phoneNo = CommonUtils.removeDashes(activity.phoneEdit.getText().toString());
		if (!CommonUtils.isValidString(cardNumber)) {
			activity.showMessage(R.string.card_no_empty);
		}
		else if (!CommonUtils.isBankCardNo(cardNumber)) {
			activity.showMessage(R.string.card_no_invalid);
		}
		else if (!CommonUtils.isValidString(confirmNumber)) {
			activity.showMessage(R.string.confirm_empty);
		}
		else if (!CommonUtils.isEqualBankCardNo(cardNumber, confirmNumber)) {
			activity.showMessage(R.string.confirm_not_equal);
			if (!activity.confirmed) {
                com.umeng.a.a_2.a(activity, "re_enter", activity.getString(R.string.stat_re_enter) + "N");
			}
		}
		else if (phoneNo == null || phoneNo.length() != 11 || !CommonUtils.isValidPhone(phoneNo)) {
			activity.showMessage(R.string.phone_error);
		}
		else {
			if (!activity.confirmed) {
                com.umeng.a.a_2.a(activity, "re_enter", activity.getString(R.string.stat_re_enter) + "Y");
            }
			if (!CommonUtils.isDecimal(money)) {
				activity.showToast(String.format(activity.getString(R.string.money_invalid), activity.getString(R.string.money_item)));
			}
			else if (!activity.validateField(money, R.string.money_item)) {
				// No message is shown here; any feedback is left to validateField.
				;
			}
			else if (!activity.agreementCheck.isChecked()) {
				activity.showMessage(R.string.agreement_empty);
			}
			else if (!activity.ensureLoggedIn() ||
			         !activity.checkDeviceReady()) {
				// This branch is empty because the two calls already decide whether to go on;
				// checkDeviceReady runs only when ensureLoggedIn returns true.
				;
			}
			else {
				com.umeng.a.a_2.a(activity, "credit", activity.getString(R.string.credit_repayment));
				activity.repaymentInfo = new PaymentConfirmModel();
				activity.repaymentInfo.setCardNum(cardNumber);
				activity.repaymentInfo.setCardType("2");
				activity.repaymentInfo.setCardStatus("2");
				activity.repaymentInfo.setOrderMoney(money);
				activity.repaymentInfo.setSesskey(activity.merchant.getSesskey());
				activity.repaymentInfo.setBoxId(DriverSession.cardReaderDriver.getBoxId());
				activity.repaymentInfo.setOrderType("1");
				activity.repaymentInfo.setAppCode(AppState.tabIndex);
				activity.repaymentInfo.setMobile(phoneNo);
				activity.progressDialog = activity.showProgress(activity.getString(R.string.order_submitting));
				activity.progressDialog.show();
				//submit payment
				activity.submitPayment(activity.repaymentInfo);
			}
		}
	}
}
