/*
 * Turns the JSON reply to a box bind or unbind request into one Handler message whose what code
 * reports the outcome and whose obj carries the reply's remark text. onJsonResponse first rejects
 * replies that fail the shared pre-check, then maps status to a code, using bindFlag to tell bind
 * results from unbind results.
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

final class BindBoxCallback extends JsonResponseHandler {
    final Handler handler;
    final String bindFlag;

    BindBoxCallback(Handler handler, String str) {
        this.handler = handler;
        this.bindFlag = str;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        // When CommonUtils.isSecondJsonPresent is true for the pair, or the reply lacks "status",
        // the handler gets a bare 1011 and nothing else is read.
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "bindOrDisBindBox response: " + json.toString());
        int status = JsonUtil.optInt(json, "status");
        // Status 1 and unlisted statuses both depend on bindFlag: "1" gives 1031 or 1033, any
        // other flag gives 1032 or 1034; statuses 92, 93 and 96 pass through unchanged, and 306 is
        // folded into 886.
        if (status == 1) {
            if (this.bindFlag.equals("1")) {
                message.what = 1031;
            } else {
                message.what = 1032;
            }
        } else if (status == 92) {
            message.what = 92;
        } else if (status == 93) {
            message.what = 93;
        } else if (status == 96) {
            message.what = 96;
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else if (this.bindFlag.equals("1")) {
            message.what = 1033;
        } else {
            message.what = 1034;
        }
        // The remark is attached whatever the status, success included.
        message.obj = JsonUtil.optString(json, "remark");
        this.handler.sendMessage(message);
    }
}
