/*
 * Parses the reply to a QR order request and forwards the outcome to a Handler. Statuses 1, 201
 * and 202 all build a QrOrder from the whole reply and send it as obj of 1037. Status 306 or 886
 * sends 886, and any other status sends 10001. A second JSON object or a missing status sends
 * 1011, a different failure code from the 10001 default.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

final class QrOrderCallback extends JsonResponseHandler {
        final Handler handler;

        QrOrderCallback(Handler handler) {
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
            AppLog.debug("ServiceProvider", "getQrOrder  response:" + response.toString());
            switch (JsonUtil.optInt(response,"status")) {
                case 1:
                case 201:
                case 202:
                    // All three accepted statuses fall through to this one parse, so each of them
                    // produces the same message code, 1037.
                    QrOrder order = QrOrder.fromDetailJson(response);
                    handler.obtainMessage(1037,
                            order).sendToTarget();
                    break;

                case 306:
                case 886:
                    handler.sendEmptyMessage(886);
                    break;

                default:
                    handler.sendEmptyMessage(10001);
                    break;
            }
        }
    }
