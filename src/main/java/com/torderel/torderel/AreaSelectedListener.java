package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.OptionModel;

/** Company picked on the broadband screen: fills the bill types from its pay types, restoring the saved one. */
class AreaSelectedListener implements AdapterView.OnItemSelectedListener {
	final BroadbandPaymentActivity activity;

	AreaSelectedListener(BroadbandPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String payType = ((MerchantModel) activity.areaSpinner.getSelectedItem()).getPayType();
		activity.companyAdapter = new ArrayAdapter<OptionModel>(activity, R.layout.spinner_item,
				WegPayRequests.getOptionList(activity, payType, "5"));
		activity.companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.companySpinner.setAdapter(activity.companyAdapter);
		activity.companyStub.setVisibility(View.GONE);
		int selected = 0;
		for (int i = 0; activity.companyCode != null && i < activity.companyAdapter.getCount(); i++) {
			if (activity.companyCode.equals(activity.companyAdapter.getItem(i).getValue())) {
				selected = i;
			}
		}
		activity.companySpinner.setSelection(selected);
		activity.enableInputs();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
