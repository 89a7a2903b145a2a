/*
 * Starts a CancelOrderTask on the adapter's activity, passing its memberEncode and the orderId of
 * the order this listener was built with.
 */
package com.dorrimex.more;

import android.view.View;

import com.dorrimex.xml.model.Order;

final class CancelOrderClickListener implements View.OnClickListener {

	private OrderListAdapter host;
	/**
	 * Fixed at construction, so each click cancels this same order.
	 */
	private final Order order;

	CancelOrderClickListener(final OrderListAdapter host, final Order order) {
		this.host = host;
		this.order = order;
	}

	@Override
	public final void onClick(final View v) {
		new CancelOrderTask(host.activity).execute(host.activity.memberEncode, order.orderId);
	}

}
