package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.ProvinceModel;

import java.util.ArrayList;

/** Province picked on the broadband screen: empties the city list and loads the province's cities. */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final BroadbandPaymentActivity activity;

	ProvinceSelectedListener(BroadbandPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.disableInputs();
		String provinceId = ((ProvinceModel) activity.provinceSpinner.getSelectedItem()).getProvinceId();
		activity.citySpinner.setAdapter(new ArrayAdapter<CityModel>(activity, R.layout.spinner_item, new ArrayList<CityModel>()));
		activity.cityStub.setVisibility(View.VISIBLE);
		WegPayRequests.getCity(activity, activity.handler, provinceId, "5");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
