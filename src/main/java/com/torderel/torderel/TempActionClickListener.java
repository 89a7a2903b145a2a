package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

/**
 * The action button of the goods purchase placeholder screen: opens the reader shop in its place.
 */
class TempActionClickListener implements View.OnClickListener {

	final GoodsPurchaseTempActivity activity;

	TempActionClickListener(GoodsPurchaseTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GoodsPurchaseActivity.class));
		activity.finish();
	}
}
