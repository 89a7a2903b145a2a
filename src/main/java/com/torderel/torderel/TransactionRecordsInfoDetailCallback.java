/*
 * Turns the order detail reply into one message on the detail screen's refresh handler. Status 1
 * sends 1018 with the parsed order, 31 sends 1019, 886 or 306 send 886, and any other status sends
 * 1011.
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

class TransactionRecordsInfoDetailCallback extends JsonResponseHandler {

	final TransactionRecordsInfoActiviy activity;

	TransactionRecordsInfoDetailCallback(TransactionRecordsInfoActiviy activiy) {
		super();
		this.activity = activiy;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject respObj,
			JSONObject secRespObj2) {
		// A second JSON object or a missing status field counts as a failure and sends 1011 before
		// anything is logged or parsed.
		if (CommonUtils.isSecondJsonPresent(respObj, secRespObj2) || !respObj.has("status")) {
            activity.refreshHandler.sendEmptyMessage(1011);
			return;
		}

		AppLog.debug("TransactionRecordsInfoActiviy", "getTransDetail response: " + respObj.toString());
		
		Message message = activity.refreshHandler.obtainMessage();
		int status = JsonUtil.optInt(respObj, "status");
		if (status == 1) {
            // fromJsonFull parses the same top-level object that carries the status.
            OrderInfo orderInfo = OrderInfo.fromJsonFull(respObj);
	    	message.what = 1018;
	    	message.obj = orderInfo;
		} else if (status == 31) {
			message.what = 1019;
		} else if (status == 886 || status == 306) {
			message.what = 886;
		} else {
			message.what = 1011;
		}

	    activity.refreshHandler.sendMessage(message);
	}

}
