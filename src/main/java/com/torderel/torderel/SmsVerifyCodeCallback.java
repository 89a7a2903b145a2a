/*
 * Reports the SMS code request result to a Handler: 1006 on success, 886 for status 306 or 886,
 * and 1021 with the remark for any other status. Malformed replies yield a bare 1011.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

final class SmsVerifyCodeCallback extends JsonResponseHandler {
    final Handler handler;

    SmsVerifyCodeCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "getSmsVerifyCode  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        if (status == 1) {
            message.what = 1006;
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else {
            // RegisterHandler answers 1006 with startCountdown and 1021 with showResultMessage, so
            // these codes must stay in step with it.
            message.what = 1021;
            message.obj = JsonUtil.optString(json, "remark");
        }
        this.handler.sendMessage(message);
    }
}
