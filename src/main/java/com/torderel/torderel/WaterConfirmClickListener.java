/*
 * Validates the amount typed in WaterPaymentConfirmActivity and starts the payment. The text goes
 * through CommonUtils.yuanToFen and must pass isDecimal. It is then checked alone for city id
 * 310000, or against the bill's proMoney for any other city.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class WaterConfirmClickListener implements View.OnClickListener {

	WaterConfirmClickListener(WaterPaymentConfirmActivity waterpaymentconfirmactivity) {
		activity = waterpaymentconfirmactivity;
	}

	public void onClick(View view) {
		String s = CommonUtils.yuanToFen(activity.amountEdit.getText().toString());
		if (CommonUtils.isDecimal(s)) { 
			if (!activity.paymentParam.getCityId().equals("310000")) {
				if (activity.validateFieldPair(s, activity.paymentParam.getProMoney(), R.string.water_pay_amount,
						R.string.water_bill_amount))
				{
					// payMoney is stored only after validation passes, and payment starts only if
					// the user is logged in and the device is ready.
					activity.paymentParam.setPayMoney(s);
					if (activity.ensureLoggedIn() && activity.checkDeviceReady())
						activity.startPayment();
				}
			} else {
				if (activity.validateField(s, R.string.water_pay_amount)) {
					activity.paymentParam.setPayMoney(s);
					if (activity.ensureLoggedIn() && activity.checkDeviceReady())
						activity.startPayment();
				}
			}
		} else {
			activity.showToast(String.format(activity.getString(R.string.common_field_illegal),
					activity.getString(R.string.water_pay_amount)));
		}
	}

	final WaterPaymentConfirmActivity activity;
}
