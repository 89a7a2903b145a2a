/*
 * Turns the product price reply into a message on the activity's priceHandler. A reply flagged by
 * isSecondJsonPresent or lacking "status" posts 1011, status 0 posts 28, status 1 posts 1001 with
 * the price and any other status posts 1011.
 */
package com.torderel.torderel;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * Turns the product price response into exactly one message on priceHandler for every path.
 */
class QQPriceCallback extends JsonResponseHandler {
    final QQConfirmActivity activity;

    QQPriceCallback(QQConfirmActivity qqConfirmActivity) {
        this.activity = qqConfirmActivity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject jsonobject, JSONObject rawObject) {
        // The status check comes first, so the debug log and the switch only ever see replies that
        // carry a status.
        if(CommonUtils.isSecondJsonPresent(jsonobject, rawObject) || !jsonobject.has("status"))
        {
            activity.priceHandler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("QQConfirmActivity", "getQQProductPrice response: " + jsonobject.toString());
        switch(JsonUtil.optInt(jsonobject, "status"))
        {
        default:
            activity.priceHandler.sendEmptyMessage(1011);
            return;

        case 0:
            activity.priceHandler.sendEmptyMessage(28);
            return;

        case 1:
            int i = JsonUtil.optInt(jsonobject, "productPrice");
            // The price travels in arg1 with arg2 set to 0, so a reply
            // {"status":1,"productPrice":500} posts what 1001 with arg1 500.
            activity.priceHandler.obtainMessage(1001, i, 0).sendToTarget();
            break;
        }
    }
}
