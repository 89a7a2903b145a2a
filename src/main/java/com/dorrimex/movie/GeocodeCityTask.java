/*
 * Reverse-geocodes a coordinate pair in the background and writes the resulting city name to the
 * activity's geocodedCity field. params[0] and params[1] go, in that order, into the geocoder's
 * location query, and the JSON reply is read at result.addressComponent.city. Returns 1 on success
 * and -2 on any exception.
 */
package com.dorrimex.movie;

import android.os.AsyncTask;

import com.dorrimex.util.HttpUtil;

import org.json.JSONObject;

final class GeocodeCityTask extends AsyncTask<String, Void, Integer> {

	private HotMovieActivity activity;

	GeocodeCityTask(final HotMovieActivity activity) {
		super();
		this.activity = activity;
	}

	private Integer reverseGeocode(String... params) {
		String mapUrl = "http://api.map.baidu.com/geocoder?location="
				+ params[0] + "," + params[1]
				+ "&output=json&key=YOUR_BAIDU_MAP_KEY";
		Integer ret = 1;
		try {
			String httpResponse = HttpUtil.openUrl(mapUrl, "GET", null, null);
			JSONObject json = new JSONObject(httpResponse);
			String status = json.getJSONObject("result")
					.getJSONObject("addressComponent").getString("city");
			// Keeps only the text before the first 市 character, or the whole name if it has none;
			// on any failure a fixed default city is written instead.
			status = status.indexOf("市") >= 0 ? status.substring(0,
					status.indexOf("市")) : status;
			activity.geocodedCity = status;
		} catch (Exception e) {
			e.printStackTrace();
			activity.geocodedCity = "上海";
			ret = -2;
		}

		return ret;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return reverseGeocode(params);
	}

	
}
