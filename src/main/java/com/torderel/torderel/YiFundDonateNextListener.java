/*
 * Reads a donation quantity, rejects it when it is blank or zero, then stores it on the product
 * and opens the confirm screen with that product.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class YiFundDonateNextListener implements View.OnClickListener {
	final YiFundDonateActivity activity;

	YiFundDonateNextListener(YiFundDonateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String quantityStr = activity.amountInput.getText().toString();
		if (!CommonUtils.isValidString(quantityStr)
				|| (Integer.parseInt(quantityStr) == 0)) {
			DialogHelper.showToast(activity, R.string.error_tip_quantity);
			return;
		}
		// The quantity is kept in the product's goodsPrice field, which the confirm step later
		// uses as the count in the goods name.
		activity.product.setGoodsPrice(quantityStr);
		Intent intent = new Intent(activity, YiFundConfirmActivity.class);
		intent.putExtra("param", activity.product);
		activity.startActivity(intent);
	}
}
