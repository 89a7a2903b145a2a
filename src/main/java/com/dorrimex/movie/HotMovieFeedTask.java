/*
 * Loads the current hot movie list for a city in the background, preferring the feed already held
 * in the session under "hotMovieFeed". On a miss it sends the partner parameters, the first
 * argument as citycode and the session "version" through CommHttpClientUtil, with a
 * HotMovieResponseListener that parses the reply into the activity's hotMovieFeed. onPreExecute
 * shows a progress dialog that the back key can dismiss. onPostExecute dismisses it, then either
 * shows dialog -3 or caches the feed and refreshes the list.
 */
package com.dorrimex.movie;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.HotMovieFeed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class HotMovieFeedTask extends AsyncTask<String, Void, Integer> {

	HotMovieActivity activity;

	HotMovieFeedTask(final HotMovieActivity activity) {
		super();
		this.activity = activity;
	}

	private Integer fetchHotMovies(final String... params) {
		if (activity.app.session.get("hotMovieFeed") != null) {
			activity.hotMovieFeed = (HotMovieFeed) activity.app.session
					.get("hotMovieFeed");
		} else {
			CommHttpClientUtil client = new CommHttpClientUtil();
			Map<String, String> params2 = new HashMap<String, String>();

			params2.put("key", "YOUR_PARTNER_KEY");
			params2.put("encryptCode", StringUtils.md5("YOUR_ENCRYPT_CODE"));
			params2.put("citycode", params[0]);
			params2.put("version",
					(String) activity.app.session.get("version"));

			Map<String, String> response = CommHttpClientUtil
					.ParserParamsAPI2(params2);
			// The feed held before the request is remembered so that a call producing no new
			// parsed feed is caught: a null or unchanged reference is treated as an IOException
			// and returns -2.
			HotMovieFeed previousFeed = activity.hotMovieFeed;
			try {
				client.makeHTTPRequest(
						"http://api.cinema.example/api2/mobile/getCurHotMovies.xhtml", response, null,
						new HotMovieResponseListener(this), 1);
				if (activity.hotMovieFeed == null
						|| activity.hotMovieFeed == previousFeed) {

					throw new IOException();
				}
			} catch (IOException e) {

				e.printStackTrace();
				return -2;
			}
		}
		return 1;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return fetchHotMovies(params);
	}

	@Override
	protected final void onPostExecute(Integer ret) {
		super.onPostExecute(ret);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		// Cleared in every case, including when the back-key listener has already dismissed the
		// dialog.
		activity.progressDialog = null;
		if (ret == -2) {
			activity.showDialog(-3);
		} else if (ret == 1) {
			// The feed is cached under the session's city_code, not under the citycode argument
			// sent with the request.
			activity.saveHotMovieCache(activity.hotMovieFeed,
					(String) activity.app.session.get("city_code"));
			activity.setHotMovieList();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, activity
				.getString(AppUtil
						.getResourceStringId("gewara_load_title")), activity
				.getString(AppUtil.getResourceStringId("gewara_load_message")));
		activity.progressDialog
				.setOnKeyListener(new ProgressDialogKeyListener(this));
		super.onPreExecute();
	}

}
