/*
 * On a province pick, clears the inputs, shows an empty city spinner with its stub, and requests
 * that province's cities. This is the first step of the cascade.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.ProvinceModel;

import java.util.ArrayList;

class GasPaymentProvinceSelectListener implements
		AdapterView.OnItemSelectedListener {
	final GasPaymentActivity activity;

	GasPaymentProvinceSelectListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		activity.disableInputs();
		String str = ((ProvinceModel) activity.provinceSpinner
				.getSelectedItem()).getProvinceId();
		ArrayList<CityModel> localArrayList = new ArrayList<CityModel>();
		// The city spinner is emptied at once, so cities of the old province do not stay on screen
		// while the new list loads.
		ArrayAdapter<CityModel> localArrayAdapter = new ArrayAdapter<CityModel>(
				activity, R.layout.layout_textbox_spinner, localArrayList);
		activity.citySpinner.setAdapter(localArrayAdapter);
		activity.cityStub.setVisibility(View.VISIBLE);
		// The request uses the selected province id and the fixed argument "4".
		WegPayRequests.getCity(activity, activity.uiHandler, str, "4");
		// provinceLoaded keeps the amount fields for one restoring selection and is then cleared,
		// so later user picks empty them.
		if (!activity.provinceLoaded) {
			activity.amountEdit.setText("");
			activity.customAmountEdit.setText("");
		}
		activity.provinceLoaded = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
