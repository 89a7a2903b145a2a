/*
 * Handles a city choice. It disables the controls, gives the district spinner an empty adapter,
 * shows its loading stub, and asks getAgentCompany for that city's list through paymentHandler.
 * The account inputs are cleared unless cityLoaded was true, and cityLoaded is then reset so the
 * flag covers only one selection.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.MerchantModel;

import java.util.ArrayList;

class ElectricityOperatorSelectedListener implements AdapterView.OnItemSelectedListener {
  final ElectricityPaymentActivity activity;

  ElectricityOperatorSelectedListener(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    this.activity.disableControls();

    // The city is read from citySpinner, not from parent. The cast needs a CityModel to be
    // selected.
    String pid = ((CityModel) this.activity.citySpinner.getSelectedItem()).getCityId();
    ArrayList<MerchantModel> lists = new ArrayList<MerchantModel>();
    ArrayAdapter<MerchantModel> districtAdapter = new ArrayAdapter<MerchantModel>(this.activity,
        R.layout.spinner_selected_item, lists);
    this.activity.districtSpinner.setAdapter(districtAdapter);
    this.activity.districtLoadingStub.setVisibility(View.VISIBLE);

    WegPayRequests.getAgentCompany(this.activity, this.activity.paymentHandler, pid, "3");
    if (!this.activity.cityLoaded) {
      this.activity.accountInput.setText("");
      this.activity.confirmInput.setText("");
    }
    this.activity.cityLoaded = false;
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }
}
