/*
 * Submits the payment form. City 310000 needs only a login. Any other city also needs a ready
 * device and a non-empty card reader serial number; without the serial number, the box-offline
 * alert is shown.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.session.DriverSession;

class ElectricityPaymentSubmitClickListener implements View.OnClickListener {
  final ElectricityPaymentActivity activity;

  ElectricityPaymentSubmitClickListener(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // The cast needs a city to be selected; getCityId is called on it with no null check.
    if (((CityModel) this.activity.citySpinner.getSelectedItem()).getCityId().equals("310000")) {
      if (this.activity.ensureLoggedIn()) {
        this.activity.submit();
      }
    } else if (this.activity.ensureLoggedIn() && this.activity.checkDeviceReady()) {
      if (TextUtils.isEmpty(DriverSession.cardReaderDriver.getSerialNumber())) {
        this.activity.showAlert(R.drawable.ic_ibox_offline, R.string.box_offline);
      } else {
        this.activity.submit();
      }
    }
  }
}
