/*
 * Requests the screening dates for the activity's cinema, movie and city in the background, then
 * turns the reply into the activity's dateList. OpenDateResponseListener parses the HTTP response
 * and writes openDateFeed on the activity. getData reads that field right after makeHTTPRequest
 * returns, so it relies on the listener having run by then. onPostExecute runs on the UI thread:
 * it copies each date string, registers it in playParams as false, picks the date at
 * selectedPosition and calls showDateList.
 */
package com.dorrimex.movie;

import android.os.AsyncTask;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 获得放映时间列表数据类
 * 
 */
final class GetOpenDateTask extends AsyncTask {
	
	MoviePlayActivity activity;
	
	GetOpenDateTask(MoviePlayActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 加载数据
	 */
	private Integer getData() {
		String url = "http://api.movies.example/api2/mobile/openDateList.xhtml";
		final CommHttpClientUtil httpClient = new CommHttpClientUtil();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("key", "YOUR_APP_KEY");
		// encryptCode is the MD5 digest of the app key string followed by the secret string.
		params.put("encryptCode", StringUtils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET"));
		params.put("cinemaid", activity.cinemaId);
		params.put("movieid", activity.movieId);
		params.put("citycode", activity.cityCode);
		
		final Map<String, String> apiParamMap = CommHttpClientUtil.ParserParamsAPI2(params);
		try {
			httpClient.makeHTTPRequest(url, apiParamMap, null, new OpenDateResponseListener(this), 1);
			// A null feed after the request goes the same way as an I/O error: it is thrown into
			// the catch below, so every failure returns -2.
			if (activity.openDateFeed != null) {
				return 1;
			} else {
				throw new IOException();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -2;
		}
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		return getData();
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		Integer result = (Integer) obj;
		super.onPostExecute(result);
		// On -2 the task only logs, and nothing on screen changes.
		if (result == -2) {
			AppUtil.log(activity.TAG, "GetOpenDateTask failure!");
		} else if (result == 1) {
			AppUtil.log(activity.TAG, "GetOpenDateTask success!" + (activity.openDateFeed.getOpenDateList() == null ? null : activity.openDateFeed.getOpenDateList().size()));
			// A missing or empty list leaves dateList, playParams and selectedDate as they were.
			if(activity.openDateFeed.getOpenDateList()==null || activity.openDateFeed.getOpenDateList().size()<=0)
				return;
			activity.dateList = new String[activity.openDateFeed.getOpenDateList().size()];
			for (int i = 0; i < activity.openDateFeed.getOpenDateList().size(); i++) {
				// Full-width brackets become ASCII ones, so "（Fri）" turns into "(Fri)". The
				// cleaned string is also the key used in playParams.
				activity.dateList[i] = activity.openDateFeed.getOpenDate(i).opendate.replace("）", ")").replace("（",
						"(");
				activity.playParams.put(activity.dateList[i], false);
			}
			// selectedPosition must be below the number of dates (with 2 dates, only 0 or 1), or
			// this throws ArrayIndexOutOfBoundsException.
			activity.selectedDate = activity.dateList[activity.selectedPosition];	
			MoviePlayActivity.showDateList(activity);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
}
