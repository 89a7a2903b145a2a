/*
 * Parses the addOrderToBoxPay response into a BoxPayOrderFeed and stores it on the task's
 * ConfirmOrderActivity. AddOrderToBoxPayTask checks that field once the request call returns.
 */
package com.dorrimex.pay;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.BoxPayOrderFeed;

import java.io.InputStream;

final class BoxPayResponseListener implements OnResponseReceivedListener {

	private AddOrderToBoxPayTask task;

	BoxPayResponseListener(AddOrderToBoxPayTask addordertoboxpaytask) {
		task = addordertoboxpaytask;
	}

	@Override
	public final void onResponseReceived(InputStream inputstream, int j) {
		// A null stream leaves boxPayOrder unchanged.
		if (inputstream != null) {
			CommSAXParserUtil util = new CommSAXParserUtil();
			task.activity.boxPayOrder = (BoxPayOrderFeed) util.getFeed(CommSAXParserUtil.ADDORDERTOBOXPAY, inputstream);
		}
	}
}
