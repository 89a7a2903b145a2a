package com.torderel.torderel;

import android.view.View;

/**
 * The back button of the goods purchase placeholder screen: closes it.
 */
class TempBackClickListener implements View.OnClickListener {

	final GoodsPurchaseTempActivity activity;

	TempBackClickListener(GoodsPurchaseTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
