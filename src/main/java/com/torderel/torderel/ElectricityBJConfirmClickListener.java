/*
 * Starts card swiping only when ensureLoggedIn and then checkDeviceReady both succeed. The &&
 * skips the device check when the user is not logged in.
 */
package com.torderel.torderel;

import android.view.View;

class ElectricityBJConfirmClickListener implements View.OnClickListener {
  final ElectricityPaymentBJConfirmActivity activity;

  ElectricityBJConfirmClickListener(ElectricityPaymentBJConfirmActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
      activity.startSwipeCard();
    }
  }
}
