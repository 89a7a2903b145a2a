/*
 * Opens the barcode screen through an implicit intent action. Request code 1 lets the activity's
 * onActivityResult tell this result apart from others.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class ElectricityBarcodeClickListener implements View.OnClickListener {
  final ElectricityPaymentActivity activity;

  ElectricityBarcodeClickListener(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View buttonView) {
    activity.startActivityForResult(new Intent("com.torderel.torderel.barcode"),
        1);
  }
}
