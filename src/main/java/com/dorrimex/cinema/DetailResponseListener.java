/*
 * Receives the HTTP response for the detail request and parses it with the cinema detail SAX
 * handler into the activity's detailFeed. A null stream leaves detailFeed unchanged;
 * CinemaDetailLoadTask treats a still-null feed as failure.
 */
package com.dorrimex.cinema;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.CinemaDetailFeed;

import java.io.InputStream;

final class DetailResponseListener implements
		OnResponseReceivedListener {

	private CinemaDetailLoadTask task;

	DetailResponseListener(CinemaDetailLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onResponseReceived(InputStream inputStream, int requestId) {

		if (inputStream != null) {
			CommSAXParserUtil commSaxParserUtil = new CommSAXParserUtil();
			task.activity.detailFeed = (CinemaDetailFeed) commSaxParserUtil
					.getFeed(CommSAXParserUtil.CINEMADETAILHANDLER, inputStream);
		}
	}
}
