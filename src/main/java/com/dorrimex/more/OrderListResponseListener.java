/*
 * Callback for the order-list request: it parses each "order" element of the response into an
 * Order list and stores it in the activity's fetchedOrders, which OrderListTask checks after the
 * request.
 */
package com.dorrimex.more;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.SaxParserUtil;
import com.dorrimex.xml.model.Order;

import java.io.InputStream;

final class OrderListResponseListener implements OnResponseReceivedListener {
	private OrderListTask task;

	OrderListResponseListener(OrderListTask orderlisttask) {
		task = orderlisttask;
	}

	public final void onResponseReceived(InputStream inputstream, int i) {

		if (inputstream != null) {
			task.activity.fetchedOrders = SaxParserUtil.getParseListObject(
					Order.class, Order.getParserPropertyMap(), "order",
					inputstream);
		}
		return;
	}
}
