/*
 * Receives the movie-detail HTTP response, parses it with the movie-detail SAX handler and stores
 * the result in the activity's movieDetailFeed; a null stream leaves that field as it was, and
 * MovieDetailLoadTask reads a field still null as failure.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.MovieDetailFeed;

import java.io.InputStream;

final class MovieDetailResponseListener implements OnResponseReceivedListener {

	private MovieDetailLoadTask task;

	MovieDetailResponseListener (MovieDetailLoadTask movieDetailLoadTask){
		task = movieDetailLoadTask;
	}

	public final void onResponseReceived(InputStream stream,
			int code) {
		if (stream != null) {
			CommSAXParserUtil parserUtil = new CommSAXParserUtil();
			task.activity.movieDetailFeed = (MovieDetailFeed) parserUtil
					.getFeed(CommSAXParserUtil.MOVIEDETAILHANDLER, stream);
		}
	}
}
