/*
 * Builds a list of QrOrder from the QR order list reply and posts it under 1036. Items sit in the
 * reply object under the keys "0" to itemsCount minus one.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class QrOrderListCallback extends JsonResponseHandler {
    final Handler handler;

    QrOrderListCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("ServiceProvider", "getQrOrderList:" + json.toString());
        Message message = this.handler.obtainMessage();
        int status = JsonUtil.optInt(json, "status");
        if (status == 1) {
            int orderCount = JsonUtil.optInt(json, "itemsCount");
            List<QrOrder> orderList = new ArrayList<>();
            // With itemsCount 0 the loop does not run and an empty list is still sent under 1036,
            // whereas the bound-box list treats zero as an error. Entries for which fromJson
            // returns null are dropped.
            for (int i = 0; i < orderCount; i++) {
                QrOrder order = QrOrder.fromJson(JsonUtil.optJSONObject(json, String.valueOf(i)));
                if (order != null) {
                    orderList.add(order);
                }
            }
            message.what = 1036;
            message.obj = orderList;
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else {
            // Any other status gives 1011 with no remark, and 306 merges into 886.
            message.what = 1011;
        }
        this.handler.sendMessage(message);
    }
}
