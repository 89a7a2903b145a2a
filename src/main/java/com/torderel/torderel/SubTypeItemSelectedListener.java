/*
 * On a city selection in WaterPaymentActivity, empties the type spinner, shows its loading view
 * and requests the agent companies for the city id. The reply arrives later through
 * activity.messageHandler rather than from this call.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;

import java.util.ArrayList;

class SubTypeItemSelectedListener implements AdapterView.OnItemSelectedListener {

	SubTypeItemSelectedListener(WaterPaymentActivity waterpaymentactivity) {
		activity = waterpaymentactivity;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		activity.disableInputs();
		String s = ((CityModel) activity.citySpinner.getSelectedItem())
				.getCityId();
		ArrayList arraylist = new ArrayList();
		android.widget.SpinnerAdapter spinneradapter = new ArrayAdapter(
				activity, R.layout.dropdown_item, arraylist);
		activity.typeSpinner.setAdapter(spinneradapter);
		activity.typeLoading.setVisibility(View.VISIBLE);
		WegPayRequests.getAgentCompany(activity, activity.messageHandler, s, "2");
		// loadedCity lets one selection keep the typed text; after that, each city change clears
		// both fields.
		if (!activity.loadedCity) {
			activity.inputEdit.setText("");
			activity.confirmEdit.setText("");
		}
		activity.loadedCity = false;
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	final WaterPaymentActivity activity;
}
