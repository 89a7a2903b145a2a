/*
 * Turns the server's reply to a password-reset request into a message on the activity's handler. A
 * reply for which isSecondJsonPresent is true, or one with no status field, posts 1011. Status 1
 * posts 1001, and any other status posts 1012.
 */
package com.torderel.torderel;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class AccountGetPasswordResponseHandler extends JsonResponseHandler {
	final AccountGetPasswordActivity activity;

	AccountGetPasswordResponseHandler(AccountGetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response,
			JSONObject backupResponse) {
		if (CommonUtils.isSecondJsonPresent(response, backupResponse)
				|| !response.has("status")) {
			activity.handler.obtainMessage(1011)
					.sendToTarget();
			return;

		}
		AppLog.debug("AccountGetPasswordActivity",
				"findBackLoginPassword  response: " + response.toString());
		int status = JsonUtil.optInt(response, "status");
		if (status == 1) {
			activity.handler.obtainMessage(1001)
					.sendToTarget();
		} else {
			// The remark string travels in msg.obj, and the handler passes the whole message on to
			// handleErrorMessage.
			activity.handler.obtainMessage(1012,
					JsonUtil.optString(response, "remark")).sendToTarget();
		}
	}
}
