/*
 * Callback for the cancel-order request: it parses the response stream into a Feed and stores it
 * in the task's activity, where CancelOrderTask reads it once the request returns.
 */
package com.dorrimex.more;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.SaxParserUtil;
import com.dorrimex.xml.model.Feed;

import java.io.InputStream;

final class CancelOrderResponseListener implements OnResponseReceivedListener {
	private CancelOrderTask task;

	CancelOrderResponseListener(CancelOrderTask cancelordertask) {
		task = cancelordertask;
	}

	public final void onResponseReceived(InputStream inputstream, int i) {

		if (inputstream != null)
			task.activity.feed = (Feed) SaxParserUtil.getParseObject(
					Feed.class, Feed.getParserPropertyMap(), "data",
					inputstream);
	}
}
