/*
 * Turns the order-query reply into one message on payHandler: 1001 with an OrderInfo, 886 for
 * statuses 886 or 306, or 1011 with the remark.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.OrderInfo;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class GoodsOrderQueryResponseHandler extends JsonResponseHandler {
	final GoodsOrderInfoActivity activity;
	final String orderId;

	GoodsOrderQueryResponseHandler(GoodsOrderInfoActivity activity,
			String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onJsonResponse(Request paramRequest, JSONObject jsonCached,
			JSONObject jsonNew) {
		// If isSecondJsonPresent is true or there is no status key, a bare 1011 is sent instead.
		if ((!CommonUtils.isSecondJsonPresent(jsonCached, jsonNew))
				&& (jsonCached.has("status"))) {
			AppLog.debug("GoodsOrderInfoActivity",
					"purchaseBoxOrderQueryFromServer  response:" + jsonCached.toString());
			// One message is taken from payHandler and filled by whichever branch runs, then sent
			// exactly once.
			Message paramMessage = activity.payHandler.obtainMessage();
			int statusCode = JsonUtil.optInt(jsonCached, "status");
			if (statusCode == 1) {
				OrderInfo localOrderInfo = OrderInfo.fromJson(jsonCached);
				// orderId must parse as an int; its value is stored as the paymer id on the parsed
				// order.
				localOrderInfo.setPaymerId(Integer.parseInt(orderId));
				paramMessage.what = 1001;
				paramMessage.obj = localOrderInfo;
			} else {
				if ((statusCode == 886)
						|| (statusCode == 306)) {
					paramMessage.what = 886;
					// The 886 branch sends its message and returns early, so the shared send below
					// it is not reached.
					activity.payHandler.sendMessage(paramMessage);
					return;
				}
				paramMessage.what = 1011;
				paramMessage.obj = JsonUtil.optString(jsonCached, "remark");
			}
			activity.payHandler.sendMessage(paramMessage);
			return;
		}
		activity.payHandler
				.sendEmptyMessage(1011);
	}
}
