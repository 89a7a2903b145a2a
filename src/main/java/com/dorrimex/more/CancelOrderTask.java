/*
 * Cancels one order in the background and reports the outcome in dialogs on MoreOrderActivity.
 * onPreExecute shows a progress dialog. doInBackground posts the member code and order id, and the
 * response listener writes the parsed Feed into activity.feed, which the task reads right after
 * the request. The result code drives onPostExecute: -2 means no feed or an I/O failure, -1 means
 * the feed carries error text, and 1 means success, whose confirm button reloads the order list.
 */
package com.dorrimex.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class CancelOrderTask extends AsyncTask<String, Void, Integer> {

	MoreOrderActivity activity;

	CancelOrderTask(MoreOrderActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Expects aobj[0] to be the member code and aobj[1] the order id.
	 */
	private Integer cancelOrder(String aobj[]) {
		CommHttpClientUtil chc = new CommHttpClientUtil();
		Map p = new HashMap();
		p.put("key", "YOUR_APP_KEY");
		p.put("encryptCode", StringUtils.md5("YOUR_APP_KEY_AND_SECRET"));
		p.put("version", (String) activity.app.session.get("version"));
		p.put("memberEncode", aobj[0]);
		p.put("orderid", aobj[1]);
		// The map goes through ParserParamsAPI2 before sending, and the returned map replaces p.
		p = CommHttpClientUtil.ParserParamsAPI2(p);
		
		try {
		    chc.makeHTTPRequest("http://api.movieservice.example/api2/mobile/cancelOrder.xhtml", p, null, new CancelOrderResponseListener(this), 1);
			// feed is read straight after makeHTTPRequest, so the listener must have run by the
			// time the call returns; a null feed is treated like a network failure.
			if (activity.feed == null)
				throw new IOException();
			return !TextUtils.isEmpty(((Feed) activity.feed).error) ? Integer.valueOf(-1) : Integer.valueOf(1);
		} catch (IOException e) {			
		}
		return Integer.valueOf(-2);	
	}

	protected final Integer doInBackground(String myParams[]) {
		return cancelOrder(myParams);
	}

	protected final void onPostExecute(Integer obj) {
		Integer res = obj;
		// The progress dialog from onPreExecute is dismissed first, whatever the result.
		activity.progressDialog.dismiss();
		activity.progressDialog = null;
		// -2 shows dialog id -3, the network error dialog built in
		// MoreOrderActivity.onCreateDialog, and returns before the super call.
		if (res.intValue() == -2) {
			activity.showDialog(-3);
			return;
		}
		// -1 shows the server's error text with a plain dismiss button; 1 confirms the
		// cancellation and reloads orders through ReloadOrdersListener.
		if(res.intValue() == -1) {
			(new AlertDialog.Builder(activity)).setTitle(
					AppUtil.getResourceStringId("exit_title"))
					.setMessage(activity.feed.error)
					.setPositiveButton(AppUtil.getResourceStringId("confirm"),
							new CancelResultDismissListener(this))
					.show();
		} else if (res.intValue() == 1) {
			(new AlertDialog.Builder(activity)).setTitle(
					AppUtil.getResourceStringId("exit_title"))
					.setMessage(
							AppUtil.getResourceStringId("more_order_cancelsuccess"))
					.setPositiveButton(AppUtil.getResourceStringId("confirm"),
							new ReloadOrdersListener(this)).show();
		}
		super.onPostExecute(obj);
		return;
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity,
				activity.getString(AppUtil
						.getResourceStringId("load_title")),
				activity.getString(AppUtil.getResourceStringId("load_message")));
		super.onPreExecute();
		return;
	}

}
