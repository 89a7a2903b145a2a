/*
 * On an item selection, enables the inputs that the other spinner listeners disable and picks a
 * panel. The mobite_fee item shows the confirm panel; any other item shows the input panel, with
 * the item's text appended to the hint.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

class WaterItemSelectedListener implements AdapterView.OnItemSelectedListener {

	WaterItemSelectedListener(WaterPaymentActivity waterpaymentactivity) {
		activity = waterpaymentactivity;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		activity.enableInputs();
		String s = activity.itemSpinner.getSelectedItem().toString();
		if (s.equals(activity.getString(R.string.mobite_fee)))
		{
			activity.inputPanel.setVisibility(View.GONE);
			activity.confirmPanel.setVisibility(View.VISIBLE);
		} else {
			activity.inputEdit.setHint(activity.getString(R.string.water_input_hint_prefix) + s);
			activity.inputPanel.setVisibility(View.VISIBLE);
			activity.confirmPanel.setVisibility(View.GONE);
		}
		// loadedItem keeps the typed text for one selection and is then cleared, so later item
		// changes empty both fields.
		if (!activity.loadedItem) {
			activity.inputEdit.setText("");
			activity.confirmEdit.setText("");
		}
		activity.loadedItem = false;
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	final WaterPaymentActivity activity;
}
