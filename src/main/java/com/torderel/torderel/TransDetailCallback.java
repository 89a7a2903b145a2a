/*
 * Reports whether a transaction detail request succeeded, sending 1017 with the caller-supplied
 * transId on status 1.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class TransDetailCallback extends JsonResponseHandler {
    final Handler handler;
    final String transId;

    TransDetailCallback(Handler handler, String str) {
        this.handler = handler;
        this.transId = str;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "getTransDetail response: " + json.toString());
        int status = JsonUtil.optInt(json, "status");
        // Only status is read from the reply; no detail fields are parsed or forwarded, so the
        // receiver gets the id alone.
        if (status == 1) {
            message.what = 1017;
            message.obj = this.transId;
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else {
            // Failures give a bare 1011 without the remark, and 306 merges into 886.
            message.what = 1011;
        }
        this.handler.sendMessage(message);
    }
}
