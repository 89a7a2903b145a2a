/*
 * Loads the seat information for one showing, the mpid passed to execute, in the background while
 * a progress dialog is shown. onPreExecute opens the dialog and attaches SeatInfoKeyListener so
 * Back can dismiss it. SeatInfoResponseListener parses the reply into activity.feed, and getData
 * then checks that field. onPostExecute closes the dialog. If feed.error is set, it shows an error
 * dialog whose button finishes the activity; otherwise it caches the feed in seatInfoCache under
 * mpid and draws it with setSeatView.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 获得座位信息数据类
 * 
 */
final class GetSeatInfoTask extends AsyncTask {
	
	SelectSeatActivity activity;
	
	GetSeatInfoTask(SelectSeatActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 加载数据
	 */
	private Integer getData(String... params) {
		String url = "http://api.movies.example/api2/order/opiSeatInfo.xhtml";
		final CommHttpClientUtil httpClient = new CommHttpClientUtil();
		final Map<String, String> paramspay = new HashMap<String, String>();
		paramspay.put("key", "YOUR_APP_KEY");
		// The digest puts the mpid ahead of the key and secret strings, so it differs for each
		// showing.
		paramspay.put("encryptCode", StringUtils.md5(params[0] + "YOUR_APP_KEY" + "YOUR_APP_SECRET"));
		paramspay.put("appVersion", (String) activity.app.session.get("version"));
		paramspay.put("mpid", params[0]);
		Map<String, String> apiParamMap = CommHttpClientUtil.ParserParamsAPI2(paramspay);
		try {
			httpClient.makeHTTPRequest(url, apiParamMap, null, new SeatInfoResponseListener(this), 1);
			// A null feed is thrown into the catch below, so a missing or unparsed reply returns
			// -2 just as an I/O error does.
			if (activity.feed != null) {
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
		// The cast succeeds only when execute received a String[], as PlayListItemClickListener
		// passes. params[0] is the mpid.
		return getData((String[]) args);
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		Integer result = (Integer) obj;
		super.onPostExecute(result);
		// The dialog is dismissed before the result is checked, so it also closes on failure. The
		// null check covers the case where SeatInfoKeyListener has already dismissed it.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (result == -2) {
			AppUtil.log(activity.TAG, "GetSeatInfoTask failure!");
			return;
		}
		if (result == 1) {
			// A non-empty server error shows a dialog and returns early, so the feed is neither
			// cached nor published. Exceptions thrown while showing the dialog are swallowed.
			if (!TextUtils.isEmpty(activity.feed.error)) {
				try {
				new AlertDialog.Builder(activity).setMessage(activity.feed.error).setIcon(
						android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton("确定",
						new SeatInfoErrorDialogListener(this)).create().show();
				} catch(Exception e)
				{
					
				}
				return;
			} else {
				activity.seatInfoCache.put(activity.mpid, activity.feed);
				activity.setSeatView(activity.feed);
			}
		}
		// Reached only on success with no error, since both other paths return early. The
		// application-wide seatInfoFeed then mirrors the activity's feed.
		activity.app.seatInfoFeed = activity.feed;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(AppUtil
				.getResourceStringId("gewara_load_title")), activity.getString(AppUtil
				.getResourceStringId("gewara_load_message")));
		
		activity.progressDialog.setOnKeyListener(new SeatInfoKeyListener(this));
	}
	
}
