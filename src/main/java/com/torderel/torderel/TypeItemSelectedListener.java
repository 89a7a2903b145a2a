/*
 * On a province selection in WaterPaymentActivity, empties the city spinner, shows its loading
 * view and requests the cities for the province id. The reply arrives through
 * activity.messageHandler.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.ProvinceModel;

import java.util.ArrayList;

class TypeItemSelectedListener implements AdapterView.OnItemSelectedListener {

	TypeItemSelectedListener(WaterPaymentActivity waterpaymentactivity) {
		activity = waterpaymentactivity;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		activity.disableInputs();
		String s = ((ProvinceModel) activity.provinceSpinner.getSelectedItem())
				.getProvinceId();
		ArrayList arraylist = new ArrayList();
		android.widget.SpinnerAdapter spinneradapter = new ArrayAdapter(
				activity, R.layout.dropdown_item, arraylist);
		activity.citySpinner.setAdapter(spinneradapter);
		activity.cityLoading.setVisibility(View.VISIBLE);
		WegPayRequests.getCity(activity, activity.messageHandler, s, "2");
		// contentLayout is shown only for province id 110000 and hidden for every other id, on
		// each selection.
		if ("110000".equals(s))
			activity.contentLayout.setVisibility(View.VISIBLE);
		else
			activity.contentLayout.setVisibility(View.GONE);
		// loadedProvince keeps the typed text for one selection and is then cleared, so later
		// province changes empty both fields.
		if (!activity.loadedProvince) {
			activity.inputEdit.setText("");
			activity.confirmEdit.setText("");
		}
		activity.loadedProvince = false;
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	final WaterPaymentActivity activity;
}
