/*
 * Loads the cinema list for CinemaListActivity in the background, building request parameters from
 * the activity's filter state. CinemaListResponseListener stores the parsed response on
 * activity.cinemaFeed. That field, together with the result code, tells onPostExecute whether to
 * report failure, show the server's error text, or refresh and re-sort the list. loadCinemaList
 * returns 1 on success and -2 on failure.
 */
package com.dorrimex.cinema;

import android.app.AlertDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class GetCinemaListTask extends AsyncTask<String, Void, Integer> {
	CinemaListActivity activity;

	GetCinemaListTask(CinemaListActivity activity) {
		this.activity = activity;
	}

	private Integer loadCinemaList(String... args) {
		CommHttpClientUtil httpClient = new CommHttpClientUtil();
		String url = "http://api.movies.example/api2/mobile/cinemaList.xhtml";
		Map params = new HashMap();
		params.put("key", "YOUR_APP_KEY");
		params.put("encryptCode", StringUtils.md5("YOUR_APP_SECRET"));

		params.put("type", this.activity.rangeFilter);
		if (!TextUtils.isEmpty(this.activity.movieId))
			params.put("movieid", this.activity.movieId);

		// The near filter needs a current location from the session, and without one the load
		// fails with -2 before any request is made. The location is also saved on the activity,
		// where the adapter uses it to compute distances.
		if ("near".equals(this.activity.rangeFilter)) {
			Location location = (Location) this.activity.app.session
					.get("gps_cur_location");
			if (location == null)
				return Integer.valueOf(-2);
			this.activity.longitude = location.getLongitude();
			this.activity.latitude = location.getLatitude();
			params.put("pointx", "" + String.valueOf(this.activity.longitude));
			params.put("pointy", "" + String.valueOf(this.activity.latitude));
		}
		if ("order".equals(this.activity.rangeFilter)){
			params.put("memberEncode", (String) this.activity.app.session
					.get("memberEncode"));
		}
		if ("region".equals(this.activity.rangeFilter))
			params.put("countycode", this.activity.countyCode);
		params.put("citycode", this.activity.cityCode);
		// For the all filter, args[0] is sent as from and args[1] as maxnum, so the task must be
		// executed with at least two arguments in that case.
		if ("all".equals(this.activity.rangeFilter))
			params.put("from", args[0]);
		if ("all".equals(this.activity.rangeFilter))
			params.put("maxnum", args[1]);
		if ("subway".equals(this.activity.rangeFilter))
			params.put("subwayid", this.activity.subWayId);
		// Ordering applies only to the all filter. Distance ordering sends the activity's stored
		// coordinates, which this method updates only in the near branch.
		if (!(TextUtils.isEmpty(this.activity.orderField))
				&& ("all".equals(this.activity.rangeFilter))) {
			if ("distance".equals(this.activity.orderField)) {
				params.put("pointx", "" + String.valueOf(this.activity.longitude));
				params.put("pointy",
						"" + String.valueOf(this.activity.latitude));
			}
			params.put("orderField", this.activity.orderField);
		}
		params.put("version", (String) this.activity.app.session.get("version"));

		params = CommHttpClientUtil
				.ParserParamsAPI2(params);
		try {
			CinemaListResponseListener listener = new CinemaListResponseListener(
					this);
			httpClient.makeHTTPRequest(url, params, null,
					listener, 1);
			// Success is judged by whether a feed is on the activity once the request call
			// returns. A missing feed is raised as an IOException so it shares the -2 path.
			if (this.activity.cinemaFeed == null)
				throw new IOException();
		} catch (IOException e) {
			e.printStackTrace();
			return Integer.valueOf(-2);
		} 
		return Integer.valueOf(1);
	}

	protected final Integer doInBackground(String[] args) {
		return loadCinemaList(args);
	}

	protected final void onPostExecute(Integer resultCode) {
		super.onPostExecute(resultCode);
		this.activity.listProgress.setVisibility(View.GONE);
		this.activity.centerProgress.setVisibility(View.GONE);

		// A -2 result opens the activity's dialog -3. The server-error branch leaves
		// needCinemaLoad unchanged, while a clean result clears it after refreshing and sorting.
		if (resultCode.intValue() == -2) {
			this.activity.showDialog(-3);
			AppUtil.log(this.activity.TAG, "GetCinemaListTask failure!");
		} else {
			if (this.activity.cinemaFeed != null
					&& !(TextUtils.isEmpty(this.activity.cinemaFeed.error))) {
				new AlertDialog.Builder(this.activity)
						.setMessage(this.activity.cinemaFeed.error)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("提示")
						.setPositiveButton("确定",
								new ErrorDialogClickListener(this)).create()
						.show();
			} else {
				if (resultCode.intValue() == 1) {
					this.activity.refreshCinemaList();
					this.activity.docompare(this.activity.sortMode);
				}
				this.activity.needCinemaLoad = false;
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// Uses centerProgress when the list has no adapter or no rows, and listProgress otherwise,
		// so existing rows stay in view while reloading.
		this.activity.listView.getEmptyView().setVisibility(View.GONE);
		if ((this.activity.listView.getAdapter() == null)
				|| (this.activity.listView.getAdapter().getCount() == 0)) {
			this.activity.centerProgress.setVisibility(View.VISIBLE);
			this.activity.listProgress.setVisibility(View.GONE);
		} else {
			this.activity.centerProgress.setVisibility(View.GONE);
			this.activity.listProgress.setVisibility(View.VISIBLE);
		}
	}
}
