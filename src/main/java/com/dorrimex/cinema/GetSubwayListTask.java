/*
 * Fetches subway lines for the activity's city behind a progress dialog, with
 * SubwayResponseListener storing the parsed feed on activity.subWayFeed. What happens on success
 * depends on activity.needCountyLoad. When it is false, the subway picker opens. When it is true,
 * no picker is shown; an empty line list swaps rangeNames for the gewara_cinema_exclude_subway
 * array and reloads the cinemas.
 */
package com.dorrimex.cinema;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class GetSubwayListTask extends AsyncTask {
	GetSubwayListTask(CinemaListActivity activity) {
		this.activity = activity;
	}

	CinemaListActivity activity;

	private Integer loadSubwayList() {
		CommHttpClientUtil httpClient = new CommHttpClientUtil();
		String url = "http://api.movies.example/api2/mobile/subwayList.xhtml";
		Map params = new HashMap();
		params.put("key", "YOUR_APP_KEY");
		params.put("encryptCode", StringUtils.md5("YOUR_APP_SECRET"));
		params.put("citycode", activity.cityCode);
		params.put("version", (String) activity.app.session
				.get("version"));

		params = CommHttpClientUtil
				.ParserParamsAPI2(params);
		try {
			CommHttpClientUtil.OnResponseReceivedListener listener = new SubwayResponseListener(
					this);
			httpClient.makeHTTPRequest(url, params, null,
					listener, 1);
			if (this.activity.subWayFeed == null)
				throw new IOException();
		} catch (IOException e) {
			e.printStackTrace();
			return Integer.valueOf(-2);
		}
		return Integer.valueOf(1);
	}

	protected final Object doInBackground(Object[] args) {
		return loadSubwayList();
	}

	protected final void onPostExecute(Object result) {
		Integer resultCode = (Integer) result;
		super.onPostExecute(resultCode);
		// This may already be null if Back was released while loading, since
		// SubwayProgressKeyListener clears it.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		if (resultCode.intValue() == -2) {
			AppUtil.log(this.activity.TAG, "Add Collection failure");
			// needCountyLoad is cleared on every outcome, so each fetch that sets it is handled
			// only once.
			this.activity.needCountyLoad = false;
			this.activity.showDialog(-3);
		} else {
			if (!this.activity.needCountyLoad) {
				this.activity.showSubWayDialog();
			} else if (this.activity.subWayFeed.getSubWayList().size() == 0) {
				this.activity.rangeNames = this.activity.getResources().getStringArray(AppUtil.getResourceArrayId("gewara_cinema_exclude_subway"));
				this.activity.loadCinemas();
			}
			this.activity.needCountyLoad = false;
		}
	}

	/**
	 * Shown on the UI thread before the request begins.
	 */
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity,
				this.activity.getString(AppUtil
						.getResourceStringId("gewara_load_title")),
				this.activity.getString(AppUtil
						.getResourceStringId("gewara_load_message")));
		this.activity.progressDialog
				.setOnKeyListener(new SubwayProgressKeyListener(this));
		super.onPreExecute();
	}
}
