/*
 * Loads one page of a member's orders in the background and shows it in the activity's list. The
 * parameters are the member code, the start offset and the page size. The response listener fills
 * activity.fetchedOrders, and a null value after the request counts as a failure (-2). On success
 * a positive offset appends the page to orders and offset 0 replaces them; then a new adapter is
 * set and the selection moves to listCount.
 */
package com.dorrimex.more;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class OrderListTask extends AsyncTask {

	MoreOrderActivity activity;

	OrderListTask(MoreOrderActivity activity) {
		this.activity = activity;
	}

	private Integer loadOrders(String aobj[]) {
		CommHttpClientUtil chc = new CommHttpClientUtil();
		Map p = new HashMap();
		p.put("key", "YOUR_APP_KEY");
		p.put("encryptCode", StringUtils.md5("YOUR_APP_KEY_AND_SECRET"));
		p.put("version", (String) activity.app.session.get("version"));
		p.put("memberEncode", aobj[0]);
		p.put("from", aobj[1]);
		p.put("maxnum", aobj[2]);
		p = CommHttpClientUtil.ParserParamsAPI2(p);
		try {
			chc.makeHTTPRequest(
					"http://api.movieservice.example/api2/mobile/orderList.xhtml", p,
					null, new OrderListResponseListener(this), 1);
			// fetchedOrders is checked right after the call, so the listener must already have
			// stored the parsed page.
			if (activity.fetchedOrders == null)
				throw new IOException();
		} catch (IOException e) {
			e.printStackTrace();
			return Integer.valueOf(-2);
		}
		return Integer.valueOf(1);
	}

	protected final Object doInBackground(Object myParams[]) {
		return loadOrders((String[]) myParams);
	}

	protected final void onPostExecute(Object obj) {
		Integer res = (Integer) obj;
		activity.progressDialog.dismiss();
		activity.progressDialog = null;
		if (res.intValue() == -2) {
			activity.showDialog(-3);
			return;
		}

		if (res.intValue() == 1) {
			// Offset 0 covers the first load and the reload after a cancellation; with offset 10
			// the second page of 10 is added to the first.
			if (activity.offset.intValue() > 0) {
				activity.orders.addAll(activity.fetchedOrders);
			} else {
				activity.orders = activity.fetchedOrders;
			}

			// totalCount becomes the full loaded count, which the scroll listener compares with
			// offset plus page size.
			activity.totalCount = activity.orders.size();
			if (activity.totalCount.intValue() == 0) {
				activity.emptyText.setText("暂无订单信息！");
				activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				activity.emptyText.setVisibility(View.GONE);
			}

			// A new adapter is built for each page, then setSelection(listCount) returns the list
			// to the row count saved at the bottom.
			OrderListAdapter adapter = new OrderListAdapter(activity,
					activity, activity.orders);
			activity.orderListView.setAdapter(adapter);

			activity.orderListView.invalidate();
			activity.orderListView.setSelection(activity.listCount);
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
