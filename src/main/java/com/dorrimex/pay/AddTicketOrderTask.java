/*
 * First network step of checkout, started from ConfirmOrderClickListener: posts an order for the
 * chosen seats off the UI thread and, when the server accepts it, chains into
 * AddOrderToBoxPayTask. Its inputs are activity fields set earlier (mpid and seatLabel in
 * onCreate, mobile on the click), session values and device info. TicketOrderResponseListener
 * receives the response. onPostExecute then acts on activity.ticketOrder: it either shows the
 * server's error or saves the phone number and starts the next task.
 */
package com.dorrimex.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.model.TicketOrderFeed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class AddTicketOrderTask extends AsyncTask {

	ConfirmOrderActivity activity;

	AddTicketOrderTask(ConfirmOrderActivity activity1) {
		activity = activity1;
	}

	/**
	 * Returns -2 if the request throws or leaves ticketOrder null, otherwise 1. These are the only
	 * two values onPostExecute acts on.
	 */
	private Integer addTicketOrder() {
		CommHttpClientUtil util = new CommHttpClientUtil();
		Map params = new HashMap();
		params.put("memberEncode", (String) activity.app.session.get("memberEncode"));
		params.put("mobile", activity.mobile);
		params.put("mpid", activity.mpid);
		params.put("seatLabel", activity.seatLabel);
		
		params.put("appSource", "AS01");
		params.put("osType", "ANDROID");
		params.put("osVersion", Build.VERSION.RELEASE);
		
		params.put("memberId", (String) activity.app.session.get("memberID"));
		params.put("version", (String) activity.app.session.get("version"));
		params.put("appVersion", (String) activity.app.session.get("version"));
		params.put("apptype", "cinema");
		
		params.put("mobileType", activity.app.mobileType);
		// Appending "" turns the session value into a string, so a missing city code is sent as
		// the text "null" rather than as a null entry.
		params.put("citycode", activity.app.session.get("city_code")+"");
		
		params = CommHttpClientUtil.ParserParamsAPI2(params);
		try {
			util.makeHTTPRequest("http://api.moviesdk.example/api2/order/addTicketOrder.xhtml", params, null, new TicketOrderResponseListener(this), 1);
			if (activity.ticketOrder == null) {
				throw new IOException();
			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			return -2;
		}
		return 1;

	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return addTicketOrder();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Integer integer = (Integer) obj;
		super.onPostExecute(integer);
		activity.progressDialog.dismiss();
		activity.progressDialog = null;
		if (integer.intValue() == -2) {
			AppUtil.log(activity.TAG, "AddTicketOrderTask failure!");
		} else {
			if (integer.intValue() == 1) {
				// A non-empty code means the server refused the order. Its error text is shown in
				// a dialog, with full-width semicolons turned into full-width full stops.
				if (!TextUtils.isEmpty(((TicketOrderFeed) activity.ticketOrder).code)) {
					AppUtil.log(activity.TAG, "AddTicketOrderTask failure! " + "error:" + ((TicketOrderFeed) activity.ticketOrder).code + "," + ((TicketOrderFeed) activity.ticketOrder).error);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(((TicketOrderFeed) activity.ticketOrder).error.replace("；", "。")).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton("确定", new NoopPayDialogClickListener(this));
					builder.create().show();
				} else {
					AppUtil.log(activity.TAG, "AddTicketOrderTask success!");
					// The number is saved only after the order is accepted. ConfirmOrderActivity
					// falls back to it when the session has no mobile, and OrderSuccessActivity
					// displays it.
					activity.preferencesEditor = activity.preferences.edit();
					activity.preferencesEditor.putString("phone", activity.mobile);
					activity.preferencesEditor.commit();
					(new AddOrderToBoxPayTask(activity)).execute(new Void[] { null });
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// The dialog is stored on the activity so onPostExecute can dismiss it.
		// AddOrderToBoxPayTask then shows its own.
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(AppUtil.getResourceStringId("gewara_load_title")), activity.getString(AppUtil.getResourceStringId("gewara_load_message")));
		super.onPreExecute();
	}
}
