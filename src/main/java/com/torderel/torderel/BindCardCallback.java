/*
 * Maps the reply to a card bind or unbind request onto a Handler message code, with bindFlag "1"
 * selecting the bind codes and any other value the unbind codes. Malformed replies yield a bare
 * 1011.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class BindCardCallback extends JsonResponseHandler {
    final Handler handler;
    final String bindFlag;

    BindCardCallback(Handler handler, String str) {
        this.handler = handler;
        this.bindFlag = str;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "bindOrDisBindCard  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        // Success gives 1024 for bind and 1025 for unbind; a status other than 1, 306 or 886 gives
        // 1029 or 1030 on the same split.
        if (status == 1) {
            if (this.bindFlag.equals("1")) {
                message.what = 1024;
            } else {
                message.what = 1025;
            }
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else if (this.bindFlag.equals("1")) {
            message.what = 1029;
        } else {
            message.what = 1030;
        }
        String remark = JsonUtil.optString(json, "remark");
        // Unlike the box callback, obj is set only for a non-empty remark, so it stays null
        // otherwise.
        if (!TextUtils.isEmpty(remark)) {
            message.obj = remark;
        }
        this.handler.sendMessage(message);
    }
}
