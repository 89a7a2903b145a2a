/*
 * Loads one movie's detail feed off the UI thread for MovieDetailActivity. onPreExecute shows a
 * progress dialog, doInBackground sends the request whose response listener stores the parsed feed
 * on the activity, and onPostExecute either shows dialog -3 or displays the feed and caches it in
 * the session by movie id.
 */
package com.dorrimex.movie;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrimex.GewaraApp;
import com.dorrimex.cache.MovieDetailCache;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.MovieDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class MovieDetailLoadTask extends AsyncTask<String, Void, Integer> {

	MovieDetailActivity activity;
	
	MovieDetailLoadTask(MovieDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only movieIds[0] is used. Success is judged by activity.movieDetailFeed being non-null once
	 * makeHTTPRequest returns, so an IOException and a feed left null both give -2; otherwise the
	 * result is 1.
	 */
	private Integer requestMovieDetail(String[] movieIds) {
		CommHttpClientUtil httpClientUtil = new CommHttpClientUtil();
		Map params = new HashMap();
		params.put("key", "YOUR_APP_KEY");
		params.put("encryptCode",
				StringUtils.md5("YOUR_APP_SECRET"));
		// memberEncode is sent only when the session holds a non-empty one.
		String memberEncode = (String) this.activity.app.session
				.get("memberEncode");
		if (!(TextUtils.isEmpty(memberEncode)))
			params.put("memberEncode", memberEncode);
		params.put("movieid", movieIds[0]);
		params.put("citycode", (String) this.activity.app.session
				.get("city_code"));
		params.put("version", (String) this.activity.app.session
				.get("version"));
		// The map returned by ParserParamsAPI2 replaces params and is the one sent.
		params = CommHttpClientUtil.ParserParamsAPI2(params);
		try {
			httpClientUtil.makeHTTPRequest(
					com.dorrimex.xml.ApiContants.MOVIE_DETAIL, params,
					null, new MovieDetailResponseListener(MovieDetailLoadTask.this), 1);
			if (this.activity.movieDetailFeed == null)
				throw new IOException();
		} catch (IOException e) {
			e.printStackTrace();
			return Integer.valueOf(-2);

		}
		return Integer.valueOf(1);
	}

	protected final Integer doInBackground(String[] params) {
		return requestMovieDetail(params);
	}

	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The back key may already have dismissed and nulled the dialog, hence the null check.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		if (result.intValue() == -2){
			this.activity.showDialog(-3);
		} else if (result.intValue() == 1) {
			this.activity.app.session.put("movieDetailFeed",
					this.activity.movieDetailFeed);
			MovieDetail movieDetail =this.activity.movieDetailFeed
					.getMovieDetail();
			this.activity.setMovieInfo(movieDetail);
			MovieDetailCache movieDetailCache = (MovieDetailCache) this.activity.app.session
					.get(GewaraApp.CACHE_KEY_MOVIEDETAIL);
			// The cache is created on first use, and it is stored back in the session only when
			// this movie id was not in it yet.
			if (movieDetailCache == null) {
				movieDetailCache = new MovieDetailCache();
			}
			if (!movieDetailCache.movieDetailMap.containsKey(this.activity.movieId)) {
				movieDetailCache.movieDetailMap.put(this.activity.movieId,this.activity.movieDetailFeed);
				this.activity.app.session.put(
						GewaraApp.CACHE_KEY_MOVIEDETAIL, movieDetailCache);
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog = ProgressDialog.show(this.activity,
				this.activity.getString(AppUtil.getResourceStringId("gewara_load_title")),
				this.activity
						.getString(AppUtil.getResourceStringId("gewara_load_message")));
		this.activity.progressDialog.setOnKeyListener(new MovieDetailKeyListener(this));
	}
}
