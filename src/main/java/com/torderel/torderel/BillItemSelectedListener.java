/*
 * Reacts to a selection in WaterPaymentActivity's type spinner by rebuilding the item spinner from
 * the options for the selected pay type. Inputs stay disabled until an item is chosen, and the
 * previous itemCode is reselected when it is still offered.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.OptionModel;

import java.util.ArrayList;

class BillItemSelectedListener implements AdapterView.OnItemSelectedListener {

	BillItemSelectedListener(WaterPaymentActivity waterpaymentactivity) {
		activity = waterpaymentactivity;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		activity.disableInputs();
		String s = ((MerchantModel) activity.typeSpinner.getSelectedItem())
				.getPayType();
		ArrayList arraylist = new ArrayList();
		android.widget.SpinnerAdapter spinneradapter = new ArrayAdapter(
				activity, R.layout.dropdown_item, arraylist);
		activity.itemSpinner.setAdapter(spinneradapter);
		activity.itemLoading.setVisibility(View.VISIBLE);
		// The option list is returned by this call rather than through the message handler, so the
		// loading view can be hidden right after the adapter is set.
		arraylist = WegPayRequests.getOptionList(activity, s, "2");
		activity.itemAdapter = new ArrayAdapter(activity, R.layout.dropdown_item,
				arraylist);
		activity.itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.itemSpinner.setAdapter(activity.itemAdapter);
		activity.itemLoading.setVisibility(View.GONE);
		// The position parameter is reused as the index to select. It stays 0 unless an option's
		// value equals itemCode, and when several options match, the last one wins.
		i = 0;
		if (activity.itemCode != null) {
			for (int j = 0; j < activity.itemAdapter.getCount(); j++)
				if (activity.itemCode.equals(((OptionModel) activity.itemAdapter
						.getItem(j)).getValue()))
					i = j;

		}
		activity.itemSpinner.setSelection(i);
		// When loadedType was set, the typed text survives this one selection; the flag is then
		// cleared, so every later type change empties both fields.
		if (!activity.loadedType) {
			activity.inputEdit.setText("");
			activity.confirmEdit.setText("");
		}
		activity.loadedType = false;
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	final WaterPaymentActivity activity;
}
