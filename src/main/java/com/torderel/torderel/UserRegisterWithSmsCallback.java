/*
 * Reports the outcome of an SMS-verified registration to a Handler. A second JSON object or a
 * missing status sends a bare 1011. Otherwise status 1 sends 1001 with no obj, and every other
 * status, 306 and 886 included, sends 1012 with the "remark" string.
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

final class UserRegisterWithSmsCallback extends JsonResponseHandler {
        final Handler handler;

        UserRegisterWithSmsCallback(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void onJsonResponse(Request request, JSONObject response, JSONObject responseExtra) {
            if (CommonUtils.isSecondJsonPresent(response, responseExtra)) {
                handler.sendEmptyMessage(1011);
                return;
            }
            if (!response.has("status")) {
                handler.sendEmptyMessage(1011);
                return;
            }
            // The message is obtained before logging and filled by one of two branches, so a
            // single send covers both outcomes.
            Message message = handler.obtainMessage();
            AppLog.debug("ServiceProvider", "userRegisterWithSms  response:" + response.toString());
            if (JsonUtil.optInt(response,"status") == 1) {
                message.what = 1001;
            } else {
                message.what = 1012;
                message.obj = JsonUtil.optString(response,"remark");
            }
            handler.sendMessage(message);
        }
    }
