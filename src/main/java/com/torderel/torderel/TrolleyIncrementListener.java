/*
 * Adds one unit of a trolley item when the new total stays within 200000, then recomputes its
 * subtotal and refreshes the list. Otherwise it disables the tapped button and shows the limit in
 * a toast.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class TrolleyIncrementListener implements OnClickListener {

	final GoodsPurchaseTrolley trolley;

	TrolleyIncrementListener(GoodsPurchaseTrolley trolley) {
		this.trolley = trolley;
	}

	@Override
	public void onClick(View v) {
		int key = (Integer) v.getTag();
		GoodsItem goodsItem = AppState.gasStations.get(key);
		// Example: a total of 199000 plus a 1500 price gives 200500, which is over the limit, so
		// the button is disabled. This listener never re-enables it.
		if ((trolley.getTotalAmount() + goodsItem.getGoodsPrice()) <= 200000) {
			goodsItem.setCount(goodsItem.getCount() + 1);
			goodsItem.setSubtotal(goodsItem.getCount()
					* goodsItem.getGoodsPrice());
			trolley.refreshList();
		} else {
			v.setEnabled(false);
			DialogHelper.showTextToast(
					(Context) trolley,
					String.format(
							trolley.getString(R.string.bpe_purchase_amount_beyond),
							CommonUtils.formatAmount("200000")));
		}
	}
}
