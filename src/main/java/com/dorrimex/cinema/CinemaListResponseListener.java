/*
 * Parses the cinema list response with the SAX cinema handler and stores the feed on the task's
 * activity for GetCinemaListTask to check. A null stream leaves that field unchanged.
 */
package com.dorrimex.cinema;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.CinemaFeed;

import java.io.InputStream;

final class CinemaListResponseListener implements
		CommHttpClientUtil.OnResponseReceivedListener {
	private GetCinemaListTask task;

	CinemaListResponseListener(GetCinemaListTask task) {
		this.task = task;
	}

	public final void onResponseReceived(InputStream stream, int requestCode) {
		CinemaFeed feed = null;
		if (stream != null) {
			CommSAXParserUtil parser = new CommSAXParserUtil();
			feed = (CinemaFeed) parser
					.getFeed(CommSAXParserUtil.CINEMAHANDLER, stream);
			this.task.activity.cinemaFeed = feed;
		}
	}
}
