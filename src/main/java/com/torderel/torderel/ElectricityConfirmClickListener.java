/*
 * Checks the entered fee and, if it is valid, stores it on the payment parameters and starts card
 * swiping. For any city other than 310000, the fee is checked against proMoney with
 * validateFieldPair. For city 310000 the fee is checked alone.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class ElectricityConfirmClickListener implements View.OnClickListener {
  final ElectricityPaymentConfirmActivity activity;

  ElectricityConfirmClickListener(ElectricityPaymentConfirmActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    String value = activity.inputView.getText().toString();
    // The amount is converted to fen before validation, and the converted value is the one stored.
    value = CommonUtils.yuanToFen(value);
    if (!CommonUtils.isDecimal(value)) {
      activity.showToast(
          String.format(activity.getString(R.string.input_number_hint), activity.getString(R.string.input_fee)));
      return;
    }
    boolean isValid = true;
    if (!activity.param.getCityId().equals("310000")) {
      isValid = activity.validateFieldPair(value, activity.param.getProMoney(),
          R.string.input_fee, R.string.electricity_account);
    } else {
      isValid = activity.validateField(value, R.string.input_fee);
    }
    if (!isValid) {
      return;
    }

    // payMoney is set before the login and device checks, so it keeps the new value even when
    // those checks stop the swipe.
    activity.param.setPayMoney(value);
    if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
      activity.startSwipeCard();
    }
  }
}
