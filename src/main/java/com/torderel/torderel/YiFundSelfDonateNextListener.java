/*
 * Turns a free donation amount into a single-unit product and opens the confirm screen with it.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.GoodsModel;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class YiFundSelfDonateNextListener implements View.OnClickListener {
	final YiFundSeflDonateActivity activity;

	YiFundSelfDonateNextListener(YiFundSeflDonateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String amountStr = activity.amountInput.getText().toString();
		// The amount must pass isDecimal and be above zero. Short-circuit evaluation means
		// parseDouble runs only after isDecimal succeeds.
		if (CommonUtils.isDecimal(amountStr) == false
				|| Double.parseDouble(amountStr) <= 0) {
			DialogHelper.showToast(activity, R.string.yifund_input_donateAmount);
			return;
		}
		GoodsModel product = new GoodsModel();
		// The money is stored as the yuanToFen result, and goodsPrice, which the confirm step
		// reads as the count, is fixed at "1".
		product.setGoodsMoney(CommonUtils.yuanToFen(amountStr));
		product.setGoodsPrice("1");
		product.setGoodsName(activity.getString(R.string.yifund_donate_title));
		Intent intent = new Intent(activity, YiFundConfirmActivity.class);
		intent.putExtra("param", product);
		activity.startActivity(intent);
	}
}
