package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * Maps the suggest.htm reply: 1 as 1001, 886/306 as 886, a remark as 1012 and anything else as
 * 1011.
 */
class SuggestionSendCallback extends JsonResponseHandler {
	final SuggestionActivity activity;

	SuggestionSendCallback(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request req, JSONObject json, JSONObject secondJson) {
		if (CommonUtils.isSecondJsonPresent(json, secondJson) || !json.has("status")) {
			activity.submitHandler.sendEmptyMessage(1011);
			return;
		}
		Message msg = activity.submitHandler.obtainMessage(1011);
		int status = JsonUtil.optInt(json, "status");
		if (status == 1) {
			msg.what = 1001;
		} else if (status == 886 || status == 306) {
			msg.what = 886;
		} else if (CommonUtils.isValidString(JsonUtil.optString(json, "remark"))) {
			msg.what = 1012;
			msg.obj = JsonUtil.optString(json, "remark");
		}
		activity.submitHandler.sendMessage(msg);
	}
}
