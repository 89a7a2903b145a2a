/*
 * Loads one cinema's details in the background. onPreExecute shows a progress dialog;
 * doInBackground posts the request, and its response listener parses the XML into
 * activity.detailFeed. onPostExecute dismisses the dialog and then either shows an error dialog or
 * applies the feed, stores it in the session and caches it. The integer result links the two
 * threads: 1 means success and -2 means failure.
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

final class CinemaDetailLoadTask extends AsyncTask<String, Void, Integer> {

	CinemaDetailActivity activity;

	CinemaDetailLoadTask(CinemaDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * params[0] must hold the cinema id. The other request fields come from the app session and
	 * pass through ParserParamsAPI2 before sending.
	 */
	private Integer fetchCinemaDetail(String[] params) {
		CommHttpClientUtil commHttpClientUtil = new CommHttpClientUtil();
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "YOUR_APP_KEY");
		map.put("encryptCode", StringUtils.md5("YOUR_APP_SECRET"));
		map.put("memberEncode", (String) activity.app.session.get("memberEncode"));
		map.put("cinemaid", params[0]);
		map.put("citycode", (String) activity.app.session.get("city_code"));
		map.put("version", (String) activity.app.session.get("version"));
		map = CommHttpClientUtil.ParserParamsAPI2(map);
		try {
			commHttpClientUtil
					.makeHTTPRequest(
							"http://api.cinema-service.example/api2/mobile/cinemaDetail.xhtml",
							map, null, new DetailResponseListener(this),
							1);
			// The parsed feed arrives through DetailResponseListener. If detailFeed is still null
			// after the call, the thrown IOException sends this case down the same -2 path as a
			// network failure.
			if (activity.detailFeed == null) {
				throw new IOException();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -2;
		}
		return 1;
	}

	protected final Integer doInBackground(String... params) {
		return fetchCinemaDetail(params);
	}

	protected final void onPostExecute(Integer retval) {
		super.onPostExecute(retval);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// A result of -2 opens dialog id -3 on the activity. Any other code leaves the screen as
		// it is, apart from the dismissed progress dialog.
		if (retval == -2) {
			activity.showDialog(-3);
		} else if (retval == 1) {
			activity.app.session.put("cinemaDetailFeed", activity.detailFeed);
			activity.setCinemaInfo(activity.detailFeed.getCinemaDetail());
			activity.saveCinemaDetailCache(
					activity.detailFeed, activity.cinemaId);
		}
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity,
				activity.getString(AppUtil
						.getResourceStringId("gewara_load_title")), activity
						.getString(AppUtil
								.getResourceStringId("gewara_load_message")));
		activity.progressDialog
				.setOnKeyListener(new DetailBackKeyListener(this));
		super.onPreExecute();
	}

}
