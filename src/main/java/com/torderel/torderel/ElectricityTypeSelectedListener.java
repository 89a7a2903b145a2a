/*
 * Handles the company-type choice. It enables the controls, then shows either the barcode area or
 * the account input, whose hint ends with the chosen type. The inputs are cleared unless
 * companyLoaded was true, and the flag is reset after every call.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

class ElectricityTypeSelectedListener implements AdapterView.OnItemSelectedListener {
  final ElectricityPaymentActivity activity;

  ElectricityTypeSelectedListener(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    this.activity.enableControls();

    String selected = activity.companySpinner.getSelectedItem().toString();
    // The match is on display text, so the barcode option's toString must equal
    // electricity_barcode_scan. For any other entry, the hint is electricity_input_hint followed
    // by that entry's text.
    if (selected.equals(this.activity.getString(R.string.electricity_barcode_scan))) {
      this.activity.inputLayout.setVisibility(View.GONE);
      this.activity.bottomLayout.setVisibility(View.VISIBLE);
    } else {
      this.activity.accountInput.setHint(this.activity.getString(R.string.electricity_input_hint) +
          selected);
      this.activity.inputLayout.setVisibility(View.VISIBLE);
      this.activity.bottomLayout.setVisibility(View.GONE);
    }
    if (!activity.companyLoaded) {
      this.activity.accountInput.setText("");
      this.activity.confirmInput.setText("");
    }
    this.activity.companyLoaded = false;
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
