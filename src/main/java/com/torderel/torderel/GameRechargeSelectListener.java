/*
 * When a card product is chosen, loads its unit price and amount list into the activity and
 * rebuilds the amount spinner from that list.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.CardProduct;

class GameRechargeSelectListener implements AdapterView.OnItemSelectedListener {
	final GameRechargeActivity activity;

	GameRechargeSelectListener(GameRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The product is read from gameSpinner's current selection rather than from the position
		// argument.
		CardProduct localCardProduct = (CardProduct) activity.gameSpinner
				.getSelectedItem();
		activity.unitPrice = localCardProduct.getUnitPrice();
		activity.amountValues = localCardProduct.getAmounts();
		// A new adapter replaces the old one each time, so the amount choices always match the
		// current product.
		activity.stringAdapter = new ArrayAdapter<String>(activity,
				R.layout.layout_textbox_spinner, activity.amountValues);
		activity.stringAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.amountSpinner.setAdapter(activity.stringAdapter);
		activity.query.id(R.id.divider).gone();
		// Resets the amount choice to the first entry of the new list.
		activity.amountSpinner.setSelection(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
