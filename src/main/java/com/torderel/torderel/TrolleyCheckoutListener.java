/*
 * Lets the purchase trolley go on to GoodsPurchaseConfirm only for a logged-in user with a total
 * within 200000; a larger total shows the limit in a toast instead.
 */
package com.torderel.torderel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class TrolleyCheckoutListener implements OnClickListener {

	final GoodsPurchaseTrolley trolley;

	TrolleyCheckoutListener(GoodsPurchaseTrolley trolley) {
		this.trolley = trolley;
	}

	@Override
	public void onClick(View v) {
		if (trolley.ensureLoggedIn()) {
			// The limit is inclusive: a total of exactly 200000 proceeds, but 200001 does not.
			// TrolleyIncrementListener uses the same literal.
			if (trolley.getTotalAmount() <= 200000) {
				Intent i = new Intent(trolley,
						GoodsPurchaseConfirm.class);
				i.putExtra("goodsList", AppState.gasStations);
				trolley.startActivity(i);
			} else {
				DialogHelper.showTextToast(
						(Context) trolley,
						String.format(
								trolley.getString(R.string.bpe_purchase_amount_beyond),
								CommonUtils.formatAmount("200000")));
			}
		}
	}
}
