/*
 * Handles the reply to a QR order detail request in the same shape as the order callback, but with
 * a narrower success case. Only status 1 builds a QrOrder from the reply and sends it as obj of
 * 1041. Status 306 or 886 sends 886, and other statuses send 10001. A second JSON object or a
 * missing status sends 1011.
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

final class QrOrderDetailCallback extends JsonResponseHandler {
        final Handler handler;

        QrOrderDetailCallback(Handler handler) {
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
            AppLog.debug("ServiceProvider", "getQrOrderDetail  response:" + response.toString());
            // Unlike the plain order lookup, statuses 201 and 202 are not accepted here and end in
            // the 10001 default.
            switch (JsonUtil.optInt(response,"status")) {
                case 1:
                    QrOrder order = QrOrder.fromDetailJson(response);
                    handler.obtainMessage(1041,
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
