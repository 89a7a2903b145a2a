/*
 * Checks the surplus amount, converts it from yuan to fen, stores it as payMoney and submits it.
 * The amount is compared with surplusMoney only when netlistIssuedType is "1"; other types skip
 * that comparison.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class ElectricitySurplusConfirmClickListener implements View.OnClickListener {
  final ElectricityPaymentSurplusConfirmActivity activity;

  ElectricitySurplusConfirmClickListener(ElectricityPaymentSurplusConfirmActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    String amount = this.activity.inputView.getText().toString();
    // The decimal check runs on the yuan text before any conversion; yuanToFen is applied
    // afterwards, at each use.
    if (!CommonUtils.isDecimal(amount)) {
      this.activity.showToast(String.format(activity.getString(R.string.input_number_hint),
          this.activity.getString(R.string.input_fee)));
      return;
    }
    boolean isValid = true;
    // netlistIssuedType must not be null here, because equals is called on it.
    if (this.activity.paymentModel.getNetlistIssuedType().equals("1")) {
      isValid = this.activity.validateFieldPair(CommonUtils.yuanToFen(amount),
          this.activity.paymentModel.getSurplusMoney(),
          R.string.input_fee, R.string.surplus_fee);
    }
    if (!isValid) {
      return;
    }
    this.activity.paymentModel.setPayMoney(CommonUtils.yuanToFen(amount));
    // submitPayment only runs once the user is logged in and the device is ready.
    if (this.activity.ensureLoggedIn() && this.activity.checkDeviceReady()) {
      this.activity.submitPayment();
    }
  }
}
