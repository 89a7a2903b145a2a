package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.MerchantModel;

import java.util.ArrayList;

/** City picked on the broadband screen: empties the company list and loads the city's companies. */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	final BroadbandPaymentActivity activity;

	CitySelectedListener(BroadbandPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.disableInputs();
		String cityId = ((CityModel) activity.citySpinner.getSelectedItem()).getCityId();
		activity.areaSpinner.setAdapter(new ArrayAdapter<MerchantModel>(activity, R.layout.spinner_item, new ArrayList<MerchantModel>()));
		activity.areaStub.setVisibility(View.VISIBLE);
		WegPayRequests.getAgentCompany(activity, activity.handler, cityId, "5");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
