/*
 * Handles a province choice on the electricity payment screen. It disables the controls, gives the
 * city spinner an empty adapter, shows the city loading stub, and requests the province's cities
 * through paymentHandler. When provinceLoaded is true, one selection keeps the account and confirm
 * inputs. The flag is set to false again after every call.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.ProvinceModel;

import java.util.ArrayList;

class ElectricityAreaSelectedListener implements AdapterView.OnItemSelectedListener {
  final ElectricityPaymentActivity activity;

  ElectricityAreaSelectedListener(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    this.activity.disableControls();
    String pid = ((ProvinceModel) this.activity.provinceSpinner.getSelectedItem()).getProvinceId();
    // The empty adapter is installed at once, so the previous province's cities can't be picked
    // while the request is pending.
    ArrayList<CityModel> cities = new ArrayList<CityModel>();
    ArrayAdapter<CityModel> cityAdapter = new ArrayAdapter<CityModel>(this.activity,
        R.layout.spinner_selected_item, cities);
    this.activity.citySpinner.setAdapter(cityAdapter);
    this.activity.cityLoadingStub.setVisibility(View.VISIBLE);

    WegPayRequests.getCity(this.activity, this.activity.paymentHandler, pid, "3");
    if (!this.activity.provinceLoaded) {
      this.activity.accountInput.setText("");
      this.activity.confirmInput.setText("");
    }
    this.activity.provinceLoaded = false;
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }
}
