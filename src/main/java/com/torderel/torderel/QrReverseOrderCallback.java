/*
 * Reads the reverse-order reply and reports it on the activity's orderHandler. A reply flagged by
 * isSecondJsonPresent or lacking "status" posts 1011. Statuses 886 and 306 both post 886. Statuses
 * 1, 201 and 202 post 1001 with a QrOrder holding the merchant name, address and parterId. Any
 * other status posts 10007 carrying the "remark" text.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * Maps the reverse order response to exactly one message on orderHandler.
 */
class QrReverseOrderCallback extends JsonResponseHandler {
    final QrReverseOrderActivity activity;

    QrReverseOrderCallback(QrReverseOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject jsonobject, JSONObject rawObject) {
        if(CommonUtils.isSecondJsonPresent(jsonobject, rawObject) || !jsonobject.has("status"))
        {
            activity.orderHandler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("QrReverseOrderActivity", "getReverseQrOrderFromServer  response:"+jsonobject.toString());
        // The message is obtained from orderHandler, so the single sendMessage at the end delivers
        // it there; each case only fills in what and obj.
        Message msg = activity.orderHandler.obtainMessage();
        int status = JsonUtil.optInt(jsonobject, "status");
        switch(status) {

            case 886:
            case 306:
                msg.what = 886;
                break;

            case 1:
            case 201:
            case 202:
                String merchantName = JsonUtil.optString(jsonobject, "merchantName");
                String merchantAddress = JsonUtil.optString(jsonobject, "address");
                String parterId = JsonUtil.optString(jsonobject, "parterId");
                // Only the three merchant fields are set, so the 1001 receiver gets an order
                // carrying just these values.
                QrOrder item = new QrOrder();
                item.setMerchantName(merchantName);
                item.setMerchantAddress(merchantAddress);
                item.setParterId(parterId);
                msg.what = 1001;
                msg.obj = item;
                break;

            default:
                msg.what = 10007;
                msg.obj = JsonUtil.optString(jsonobject, "remark");
                break;
        }
        activity.orderHandler.sendMessage(msg);
    }
}
