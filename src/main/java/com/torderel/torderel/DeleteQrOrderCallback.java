/*
 * Reports the outcome of deleting a QR order, echoing back the order id that the caller supplied
 * at construction.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class DeleteQrOrderCallback extends JsonResponseHandler {
    final Handler handler;
    /**
     * Kept so the success message can name the deleted order; the reply body itself is read only
     * for its status.
     */
    final String orderId;

    DeleteQrOrderCallback(Handler handler, String str) {
        this.handler = handler;
        this.orderId = str;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("ServiceProvider", "deleteQrOrder  response:" + json.toString());
        switch (JsonUtil.optInt(json, "status")) {
            case 1:
                // The receiver of 1042 gets the id as obj. Any failing status other than 306 or
                // 886 is reported as a bare 1011 with no remark.
                this.handler.obtainMessage(1042, this.orderId).sendToTarget();
                return;
            case 306:
            case 886:
                this.handler.sendEmptyMessage(886);
                return;
            default:
                this.handler.sendEmptyMessage(1011);
                return;
        }
    }
}
