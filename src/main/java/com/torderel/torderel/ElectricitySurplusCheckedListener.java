/*
 * Each check change flips detailLayout between GONE and VISIBLE without reading isChecked. A
 * layout that is INVISIBLE becomes GONE.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.CompoundButton;

class ElectricitySurplusCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ElectricityPaymentSurplusConfirmActivity activity;

  ElectricitySurplusCheckedListener(ElectricityPaymentSurplusConfirmActivity activity) {
    this.activity = activity;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.detailLayout.setVisibility(activity.detailLayout.getVisibility() == View.GONE ?
        View.VISIBLE : View.GONE);
  }
}
