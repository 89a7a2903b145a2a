/*
 * Reports the result of saving a QR order. On status 1 the whole reply is turned into a QrOrder by
 * fromDetailJson and sent under 1040.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class SaveQrOrderCallback extends JsonResponseHandler {
    final Handler handler;

    SaveQrOrderCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("ServiceProvider", "saveQrOrder  response:" + json.toString());
        switch (JsonUtil.optInt(json, "status")) {
            case 1:
                // fromDetailJson receives the full response object, not a nested entry as in the
                // list callbacks.
                this.handler.obtainMessage(1040, QrOrder.fromDetailJson(json)).sendToTarget();
                return;
            case 306:
            case 886:
                this.handler.sendEmptyMessage(886);
                return;
            // 306 and 886 collapse into a bare 886. Every other status, like a malformed reply,
            // sends a bare 1011 with no remark.
            default:
                this.handler.sendEmptyMessage(1011);
                return;
        }
    }
}
