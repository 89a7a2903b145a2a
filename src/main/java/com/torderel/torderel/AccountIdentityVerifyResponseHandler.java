/*
 * Maps the server's reply to an identity-verification request onto a message for a handler. The
 * second constructor accepts any handler and log tag; the first binds the confirm activity's
 * handler with its class name as the tag. Status 1 yields 1001 and puts authDate in obj when it is
 * non-empty. Statuses 886 and 306 both yield 886. Any other status yields 1012 with the remark, or
 * 1011 if the remark is not a valid string.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class AccountIdentityVerifyResponseHandler extends JsonResponseHandler {
	final Handler handler;
	private final String className;

	AccountIdentityVerifyResponseHandler(AccountIdentityVerifyConfirmActivity activity) {
		this(activity.handler, "AccountIdentityVerifyConfirmActivity");
	}

	AccountIdentityVerifyResponseHandler(Handler handler, String className) {
		super();
		this.handler = handler;
		this.className = className;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject backupResponse) {
		if (CommonUtils.isSecondJsonPresent(response, backupResponse) || !response.has("status")) {
			// A reply for which isSecondJsonPresent is true, or one with no status, posts a bare
			// 1011 and is never logged.
			handler.sendEmptyMessage(1011);
			return;

		}
		AppLog.debug(className, "authUser:" + response.toString());
		Message msg = handler.obtainMessage();
		int status = JsonUtil.optInt(response, "status");
		if (status == 1) {
			String authDate = JsonUtil.optString(response, "authDate");
			if (!TextUtils.isEmpty(authDate)) {
				msg.obj = authDate;
			}
			msg.what = 1001;
		} else if (status == 886 || status == 306) {
			// both codes send the user back to login
			msg.what = 886;
		} else {
			String remark = JsonUtil.optString(response, "remark");
			if (CommonUtils.isValidString(remark) == true) {
				msg.obj = remark;
				msg.what = 1012;
			} else {
				msg.what = 1011;
			}
		}
		handler.sendMessage(msg);
	}
}
