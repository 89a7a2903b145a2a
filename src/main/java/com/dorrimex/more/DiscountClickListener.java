/*
 * Opens the discount screen for one order when its view is clicked, putting the order in the
 * intent as the "order" extra and starting the activity from the adapter's activity.
 */
package com.dorrimex.more;

import android.content.Intent;
import android.view.View;

import com.dorrimex.pay.DiscountActivity;
import com.dorrimex.xml.model.Order;

final class DiscountClickListener implements View.OnClickListener {

	private OrderListAdapter host;
	private final Order order;

	DiscountClickListener(final OrderListAdapter host, final Order order) {
		this.host = host;
		this.order = order;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(host.activity, DiscountActivity.class);
		intent.putExtra("order", order);
		host.activity.startActivity(intent);
	}

}
