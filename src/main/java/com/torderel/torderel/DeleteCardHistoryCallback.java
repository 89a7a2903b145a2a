/*
 * Reports the result of deleting a card history entry to a Handler as a single message code.
 * Malformed replies yield a bare 1011; status 1 maps to 315, status 316 passes through, and 306
 * and 886 both become 886.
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

final class DeleteCardHistoryCallback extends JsonResponseHandler {
    final Handler handler;

    DeleteCardHistoryCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "deleteCardHistory  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        if (status == 1) {
            message.what = 315;
        } else if (status == 316) {
            message.what = 316;
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else {
            // Only this fall-through case carries the remark, so obj is null for every other code.
            message.what = 1011;
            message.obj = JsonUtil.optString(json, "remark");
        }
        this.handler.sendMessage(message);
    }
}
