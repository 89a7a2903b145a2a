package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

/**
 * Broadband confirm button: the amount in fen (in city 310000 typed, elsewhere at most the bill),
 * login and a ready reader, then the card swipe.
 */
class BroadbandPaymentConfirmClickListener implements View.OnClickListener {
	final BroadbandPaymentConfirmActivity activity;

	BroadbandPaymentConfirmClickListener(BroadbandPaymentConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String amount = CommonUtils.yuanToFen(activity.payMoneyEdit.getText().toString());
		boolean valid = activity.paymentModel.getCityId().equals("310000")
				? activity.validateField(amount, R.string.input_fee)
				: activity.validateFieldPair(amount, activity.paymentModel.getProMoney(), R.string.input_fee,
						R.string.broadband_header);
		if (!valid) {
			return;
		}
		activity.paymentModel.setPayMoney(amount);
		if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
			activity.goToSwipeCard();
		}
	}
}
