/*
 * Turns the order-submission JSON response into a message for GoodsPurchaseConfirm's orderHandler,
 * which ConfirmHandler handles. Status 1 becomes what 1001 with a PayOrder parsed from the whole
 * response. Status 886 or 306 becomes what 886, which leads to login. Any other status becomes
 * what 1011 with the remark text.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.PayOrder;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class OrderSubmitCallback extends JsonResponseHandler {

    final GoodsPurchaseConfirm confirm;

    OrderSubmitCallback(GoodsPurchaseConfirm cfm) {
        confirm = cfm;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject message, JSONObject error) {
        // An error or a missing status sends an empty 1011, so ConfirmHandler dismisses the
        // progress and passes a null obj to showMessageText.
        if (CommonUtils.isSecondJsonPresent(message, error) || !message.has("status")) {
            confirm.orderHandler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("GoodsPurchaseConfirm", "setPurchaseBoxOrderFromServer  response:" + message.toString());
        Message msg = confirm.orderHandler.obtainMessage();
        int status = JsonUtil.optInt(message, "status");
        if (status == 1) {
            PayOrder order = PayOrder.fromJson(message);
            msg.what = 1001;
            msg.obj = order;
        } else if (status == 886
                || status == 306) {
            msg.what = 886;
        } else {
            msg.what = 1011;
            msg.obj = JsonUtil.optString(message, "remark");
        }
        confirm.orderHandler.sendMessage(msg);
    }
}
