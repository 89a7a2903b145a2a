/*
 * Checks the entered amount, stores it on gasOrder and starts the payment once login and device
 * checks pass.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class GasPaymentConfirmClickListener implements View.OnClickListener {
	final GasPaymentConfirmActivity activity;

	GasPaymentConfirmClickListener(GasPaymentConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// The amount text is converted from yuan to fen first, so the decimal check and both
		// validators work on the fen value.
		String str = CommonUtils.yuanToFen(activity.amountEdit.getText().toString());
		if (!CommonUtils.isDecimal(str)) {
			activity.showToast(String.format(
					activity.getString(R.string.settlement_warnning),
					activity.getString(R.string.payment_amount_text)));
			return;
		}
        // City "310000" checks only the amount; other cities also check it against gasOrder's
        // proMoney.
        if (activity.gasOrder.getCityId().equals("310000")) {
        	if (!activity.validateField(str, R.string.payment_amount_text)) {
            	return;
            }
        } else if(!activity.validateFieldPair(str, activity.gasOrder.getProMoney(), R.string.payment_amount_text, R.string.high_gas_amount_text))
          {
          	return;
          }
		// payMoney is set before the login and device checks, so it stays on gasOrder even when
		// those checks fail.
		activity.gasOrder.setPayMoney(str);
		if (activity.ensureLoggedIn() && activity.checkDeviceReady()){
			activity.startPayment();
		}
	}
}
