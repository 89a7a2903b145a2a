package com.torderel.torderel;

import android.content.Context;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class GoodsInfoBuyClickListener implements View.OnClickListener {
	final GoodsInfoActivity activity;

	GoodsInfoBuyClickListener(GoodsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// getTotalAmount's return plus the goods price may not exceed 200000. Above that, a toast
		// shows and nothing is added to the cart.
		int i = activity.getTotalAmount()
				+ activity.selectedGoods.getGoodsPrice();
		if (i > 200000) {
			DialogHelper.showTextToast(
					(Context) activity,
					(CharSequence) String.format(
							activity.getString(R.string.card_no_enough_balance_text),
							CommonUtils.formatAmount("200000")));
			return;
		}
		activity.addToCart();
		activity.showMessage(R.string.payment_start_text);
	}
}
