/*
 * Reads the reply to a box random-number request and posts either a BoxRandomModel under code 1048
 * or a status code with the remark. The remark is stored first as the default obj, so every
 * non-success path carries it without repeating the lookup.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.BoxRandomModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class BoxRandomCallback extends JsonResponseHandler {
    final Handler handler;

    BoxRandomCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "getBoxRandom  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        message.obj = JsonUtil.optString(json, "remark");
        if (status == 1) {
            String boxRandomNum = JsonUtil.optString(json, "boxRandomNum");
            // A success status with no usable boxRandomNum is downgraded to 1011. The message
            // already holds the remark and is dispatched here via sendToTarget, with an early
            // return so the send at the end is not reached as well.
            if (CommonUtils.isValidString(boxRandomNum)) {
                BoxRandomModel boxRandom = BoxRandomModel.parse(json, boxRandomNum);
                AppLog.debug("ServiceProvider", "getBoxRandom  response model :" + boxRandom.toString());
                message.what = 1048;
                // The model replaces the remark as obj on success.
                message.obj = boxRandom;
            } else {
                message.what = 1011;
                message.sendToTarget();
                return;
            }
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else if (status == 90) {
            message.what = 90;
        } else {
            message.what = 1011;
        }
        this.handler.sendMessage(message);
    }
}
