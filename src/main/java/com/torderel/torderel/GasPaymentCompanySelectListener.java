/*
 * When a fuel type is chosen in typeSpinner, enables the inputs and shows either the fixed-amount
 * field or the custom-amount field.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

class GasPaymentCompanySelectListener implements
		AdapterView.OnItemSelectedListener {
	final GasPaymentActivity activity;

	GasPaymentCompanySelectListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		activity.enableInputs();
		String select = activity.typeSpinner.getSelectedItem().toString();
		// Only the gas_oil_fuel_other_text entry switches to the custom amount; every other type
		// shows amountEdit with the type name added to its hint.
		if (select.equals(activity.getString(R.string.gas_oil_fuel_other_text))) {
			activity.amountContainer.setVisibility(View.GONE);
			activity.customAmountContainer.setVisibility(View.VISIBLE);
		} else {
			activity.amountEdit
					.setHint(activity.getString(R.string.gas_amount_hint_text)
							+ select);
			activity.amountContainer.setVisibility(View.VISIBLE);
			activity.customAmountContainer.setVisibility(View.GONE);
		}
		// typeLoaded, like the other loaded flags, keeps the amounts for one restoring selection
		// and is then cleared.
		if (!activity.typeLoaded){
			activity.amountEdit.setText("");
			activity.customAmountEdit.setText("");
		}
		activity.typeLoaded = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
