/*
 * Parses a hot movie reply with the HOTMOVIEHANDLER SAX parser and stores the result in the
 * activity reached through the task, which HotMovieFeedTask then compares with the feed it held
 * before. A null content stream leaves that field unchanged, which the task treats as failure; the
 * response code is unused.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.HotMovieFeed;

import java.io.InputStream;

final class HotMovieResponseListener implements CommHttpClientUtil.OnResponseReceivedListener {

	private HotMovieFeedTask task;

	HotMovieResponseListener(final HotMovieFeedTask task) {
		this.task = task;
	}

	@Override
	public final void onResponseReceived(InputStream content,
			int code) {

		if (content != null) {
			CommSAXParserUtil parser;
			parser = new CommSAXParserUtil();
			task.activity.hotMovieFeed = (HotMovieFeed) parser.getFeed(CommSAXParserUtil.HOTMOVIEHANDLER,
					content);

		}
	}
}
