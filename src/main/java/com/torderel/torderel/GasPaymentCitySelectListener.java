/*
 * On a city pick, clears the inputs, shows an empty station spinner with its stub, and requests
 * that city's stations. This is the second step of the province, city, station and type cascade.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.MerchantModel;

import java.util.ArrayList;

class GasPaymentCitySelectListener implements AdapterView.OnItemSelectedListener {
	final GasPaymentActivity activity;

	GasPaymentCitySelectListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		activity.disableInputs();
		String str = ((CityModel)activity.citySpinner.getSelectedItem()).getCityId();
		ArrayList<MerchantModel> localArrayList = new ArrayList<MerchantModel>();
		// An empty adapter makes sure that stations from the previous city are not shown while the
		// new list loads.
		ArrayAdapter<MerchantModel> localArrayAdapter = new ArrayAdapter<MerchantModel>(activity, R.layout.layout_textbox_spinner, localArrayList);
		activity.stationSpinner.setAdapter(localArrayAdapter);
		activity.stationStub.setVisibility(View.VISIBLE);
		// The request uses the selected city id and the fixed argument "4"; its reply is handled
		// through uiHandler.
		WegPayRequests.getAgentCompany(activity, activity.uiHandler, str, "4");
		// When cityLoaded is true, the entered amounts are kept for this one selection. The flag
		// is then cleared, so later picks by the user empty both amount fields.
		if (!activity.cityLoaded){
			activity.amountEdit.setText("");
			activity.customAmountEdit.setText("");
		}
		activity.cityLoaded = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
