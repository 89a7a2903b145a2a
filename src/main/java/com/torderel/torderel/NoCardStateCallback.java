package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * The no-card registration state behind Home's 1001052 entry, posted to HomeHandler: registered
 * (status 1) as 1011 with the app code set; 0/700/701/704/705 as themselves; 306/886 as 886; any
 * other status as 1011 without an app code, carrying the remark. A bad reply is an empty 1011.
 */
final class NoCardStateCallback extends JsonResponseHandler {
	final Handler handler;

	NoCardStateCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject responseExtra) {
		if (CommonUtils.isSecondJsonPresent(response, responseExtra) || !response.has("status")) {
			handler.sendEmptyMessage(1011);
			return;
		}
		int status = JsonUtil.optInt(response, "status");
		if (status == 306 || status == 886) {
			handler.sendEmptyMessage(886);
			return;
		}
		RecordInfo info = new RecordInfo();
		info.setCount(status);
		info.setDetail(JsonUtil.optString(response, "remark"));
		String respMsg = JsonUtil.optString(response, "respMsg");
		if (CommonUtils.isValidString(respMsg)) {
			info.setDetail(respMsg);
		}
		Message message = handler.obtainMessage(1011, info);
		if (status == 1) {
			info.setAppCode("1001052");
		} else if (status == 0 || status == 700 || status == 701 || status == 704 || status == 705) {
			message.what = status;
		}
		handler.sendMessage(message);
	}
}
