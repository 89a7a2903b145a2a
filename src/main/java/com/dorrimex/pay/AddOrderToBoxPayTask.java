/*
 * Second network step of checkout: registers an existing ticket order with the addOrderToBoxPay
 * endpoint off the UI thread and, on success, opens DiscountActivity. It works entirely through
 * fields of the owning ConfirmOrderActivity. ticketOrder must already be set. boxPayOrder is
 * filled by BoxPayResponseListener during the request. progressDialog is shown in onPreExecute and
 * cleared in onPostExecute.
 */
package com.dorrimex.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.model.BoxPayOrderFeed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class AddOrderToBoxPayTask extends AsyncTask {

	ConfirmOrderActivity activity;

	AddOrderToBoxPayTask(ConfirmOrderActivity activity1) {
		activity = activity1;
	}

	/**
	 * Returns 1 when a BoxPayOrderFeed was parsed and -2 when the request threw or nothing was
	 * parsed. The null check sends an empty response down the same -2 path as a network failure.
	 */
	private Integer addOrderToBoxPay() {
		CommHttpClientUtil util = new CommHttpClientUtil();
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "boxpay");
		params.put("orderId", activity.ticketOrder.tradeno);
		params.put("memberEncode", (String) activity.app.session.get("memberEncode"));
		// The request uses the map returned by ParserParamsAPI2, not the raw entries built above.
		params = CommHttpClientUtil.ParserParamsAPI2(params);
		try {
			util.makeHTTPRequest("http://api.moviesdk.example/api2/partner/boxpay/addOrderToBoxPay.xhtml", params, null,
					new BoxPayResponseListener(this), 1);
			if (activity.boxPayOrder == null) {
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
		return addOrderToBoxPay();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Integer integer = (Integer) obj;
		super.onPostExecute(integer);
		activity.progressDialog.dismiss();
		activity.progressDialog = null;
		// -2 is only logged and no dialog is shown, so the user stays on the confirm screen.
		if (integer.intValue() == -2) {
			AppUtil.log(activity.TAG, "AddOrderToBoxPayTask failure!");
		} else {
			if (integer.intValue() == 1) {
				// A non-empty code in the parsed feed marks a server-side rejection even though
				// the request itself succeeded.
				if (!TextUtils.isEmpty(((BoxPayOrderFeed) activity.boxPayOrder).code)) {
					AppUtil.log(activity.TAG, "AddOrderToBoxPayTask failure! " + "error:" + ((BoxPayOrderFeed) activity.boxPayOrder).code + "," + ((BoxPayOrderFeed) activity.boxPayOrder).error);
				} else {
					// OrderSuccessActivity reads totalprice back from the same preferences file to
					// show the paid amount.
					activity.preferencesEditor = activity.preferences.edit();
					activity.preferencesEditor.putString("totalprice", activity.totalPrice + "");
					activity.preferencesEditor.commit();
					Intent starter = new Intent(activity, DiscountActivity.class);
					// OrderSuccessActivity reads app.ticketOrderFeed after payment, so it is set
					// before leaving this screen.
					activity.app.ticketOrderFeed = activity.ticketOrder;
					starter.putExtra("ticketOrderFeed", activity.ticketOrder);

					starter.putExtra("rows", activity.rows);
					starter.putExtra("cols", activity.cols);
					starter.putExtra("orderSerial", activity.boxPayOrder.getBoxPayOrder().orderSerial);
					if (!TextUtils.isEmpty(activity.description)) {
						// Square brackets become parentheses, e.g. "[3D]" turns into "(3D)".
						starter.putExtra("description", activity.description.replace("[", "(").replace("]", ")"));
					}
					starter.putExtra("totalPrice", activity.totalPrice + "");
					activity.startActivity(starter);
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(AppUtil.getResourceStringId("gewara_load_title")), activity.getString(AppUtil.getResourceStringId("gewara_load_message")));
		super.onPreExecute();
	}

}
