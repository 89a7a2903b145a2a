/*
 * Handles a district choice. It reads the district's pay type, loads the option list for it, fills
 * companySpinner and preselects the option whose value equals companyCode. The loading stub shows
 * while the list is built. The account inputs are cleared unless districtLoaded was true, and the
 * flag is then reset.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.OptionModel;

import java.util.ArrayList;

class ElectricityProductSelectedListener implements AdapterView.OnItemSelectedListener {
  final ElectricityPaymentActivity activity;

  ElectricityProductSelectedListener(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    this.activity.disableControls();
    String pid = ((MerchantModel) this.activity.districtSpinner.getSelectedItem()).getPayType();
    ArrayList<OptionModel> companyList = new ArrayList<OptionModel>();
    ArrayAdapter<OptionModel> companyAdapter =
        new ArrayAdapter<OptionModel>(this.activity, R.layout.spinner_selected_item, companyList);
    this.activity.companySpinner.setAdapter(companyAdapter);
    this.activity.companyLoadingStub.setVisibility(View.VISIBLE);
    // getOptionList returns its list directly rather than through paymentHandler, so the stub can
    // be hidden again within this same call.
    companyList = WegPayRequests.getOptionList(this.activity, pid, "3");
    this.activity.companyAdapter =
        new ArrayAdapter<OptionModel>(this.activity, R.layout.spinner_selected_item, companyList);
    this.activity.companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.activity.companySpinner.setAdapter(this.activity.companyAdapter);
    this.activity.companyLoadingStub.setVisibility(View.GONE);
    int defaultItem = 0;
    if (activity.companyCode != null) {
      // The loop doesn't stop at a match, so with duplicate values the last match wins. For values
      // [A, B, B] and code B, index 2 is selected. With no match, or a null companyCode, index 0
      // is selected.
      for (int i = 0; i < activity.companyAdapter.getCount(); i++) {
        OptionModel option = activity.companyAdapter.getItem(i);
        if (activity.companyCode.equals(option.getValue())) {
          defaultItem = i;
        }
      }
    }
    activity.companySpinner.setSelection(defaultItem);
    if (!this.activity.districtLoaded) {
      this.activity.accountInput.setText("");
      this.activity.confirmInput.setText("");
    }
    this.activity.districtLoaded = false;
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }
}
