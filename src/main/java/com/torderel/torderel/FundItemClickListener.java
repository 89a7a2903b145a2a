/*
 * Opens YiFundDonateActivity for the product at the stored pager position and passes that
 * GoodsModel as the extra "param". The cast requires GoodsModel to be Serializable.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FundItemClickListener implements View.OnClickListener {

	final FundPagerAdapter adapter;

	final int position;

	FundItemClickListener(FundPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, YiFundDonateActivity.class);
		intent.putExtra("param", (Serializable) adapter.activity.products.get(position));
		adapter.activity.startActivity(intent);
	}

}
