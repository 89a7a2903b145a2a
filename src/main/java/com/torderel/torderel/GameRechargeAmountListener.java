/*
 * Recomputes the total price each time an amount is picked and shows it formatted in the
 * payment_amount view.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.util.CommonUtils;

class GameRechargeAmountListener implements AdapterView.OnItemSelectedListener {
	final GameRechargeActivity activity;

	GameRechargeAmountListener(GameRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The chosen entry must parse as an int. For example, entry "5" with unitPrice 10 gives
		// totalAmount 50, shown as formatAmount("50") plus a fixed suffix.
		int i = Integer.parseInt(activity.amountValues[paramInt]);
		activity.totalAmount = i * activity.unitPrice;
		activity.query.id(R.id.payment_amount)
				.text(CommonUtils.formatAmount("" + activity.totalAmount)
						+ "\u5143");
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
