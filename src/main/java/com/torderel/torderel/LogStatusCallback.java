/*
 * Turns the reply to a log-status request into one Handler message code. A reply with a second
 * JSON object, or without "status", becomes 1011. Otherwise status 1 maps to 1047, 306 and 886
 * both map to 886, and anything else falls back to 1011.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

final class LogStatusCallback extends JsonResponseHandler {
        final Handler handler;

        LogStatusCallback(Handler handler) {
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

            AppLog.debug("ServiceProvider", "checkLogStatus  response:" + response.toString());
            // Both 306 and 886 are folded into the single code 886, so the receiver needs only one
            // case for them; for example, status 306 arrives as what=886.
            switch (JsonUtil.optInt(response,"status")) {
                case 1:
                    handler.sendEmptyMessage(1047);
                    break;

                case 306:
                case 886:
                    handler.sendEmptyMessage(886);
                    break;

                default:
                    handler.sendEmptyMessage(1011);
                    break;
            }
        }
    }
