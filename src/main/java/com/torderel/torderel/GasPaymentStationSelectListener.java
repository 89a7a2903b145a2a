/*
 * On a station pick, builds the fuel-type spinner from that station's pay type and selects the
 * entry that matches the activity's gasType. This is the third step of the cascade.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.OptionModel;

import java.util.ArrayList;

class GasPaymentStationSelectListener implements AdapterView.OnItemSelectedListener {
	final GasPaymentActivity activity;

	GasPaymentStationSelectListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		activity.disableInputs();
		// The station's pay type, not its id, decides which options are offered.
		String str = ((MerchantModel)activity.stationSpinner.getSelectedItem()).getPayType();
		ArrayList<OptionModel> localArrayList = new ArrayList<OptionModel>();
		ArrayAdapter<OptionModel> localArrayAdapter = new ArrayAdapter<OptionModel>(activity, R.layout.layout_textbox_spinner, localArrayList);
		activity.typeSpinner.setAdapter(localArrayAdapter);
		activity.typeStub.setVisibility(View.VISIBLE);
		// getOptionList returns its list directly, so the real adapter replaces the empty one in
		// the same call and the stub is hidden again.
		localArrayList = WegPayRequests.getOptionList(activity, str, "4");
		    activity.typeAdapter = new ArrayAdapter<OptionModel>(activity, R.layout.layout_textbox_spinner, localArrayList);
		    activity.typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    activity.typeSpinner.setAdapter(activity.typeAdapter);
			activity.typeStub.setVisibility(View.GONE);
		int selectedIndex = 0;
		// The loop scans every entry, so when several values equal gasType the last one wins;
		// without a match, or with a null gasType, index 0 is used. For example, gasType matching
		// only entry 2 gives selectedIndex 2.
		if (activity.gasType != null) {
			for (int i = 0; i < activity.typeAdapter.getCount(); i++) {
				if (activity.gasType.equals(activity.typeAdapter
						.getItem(i).getValue())) {
					selectedIndex = i;
				}
			}
		}
			activity.typeSpinner.setSelection(selectedIndex);
		// stationLoaded keeps the amounts for one restoring selection and is then cleared.
		if (!activity.stationLoaded){
			activity.amountEdit.setText("");
			activity.customAmountEdit.setText("");
		}
		activity.stationLoaded = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
