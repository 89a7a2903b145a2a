/*
 * Turns the goods-query JSON response into a message for GoodsPurchaseActivity's goodsHandler.
 * Status 1 with a non-empty goodsList becomes what 1001, carrying a list of GoodsItem. Status 886
 * or 306 becomes what 886. Any other status becomes what 1011, carrying the response's remark
 * text.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品查询回调
 */
class GoodsQueryCallback extends JsonResponseHandler {

    final GoodsPurchaseActivity activity;

    GoodsQueryCallback(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject message, JSONObject error) {
        // When isSecondJsonPresent holds for message and error, or status is absent, an empty 1011
        // is sent, so the screen closes with no remark text.
        if (CommonUtils.isSecondJsonPresent(message, error) || !message.has("status")) {
            activity.goodsHandler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("GoodsPurchaseActivity", "queryBoxProductsFromServer  response:" + message.toString());
        Message msg = activity.goodsHandler.obtainMessage();
        int status = JsonUtil.optInt(message, "status");
        if (status == 1) {
            JSONArray array = JsonUtil.optJSONArray(message, "goodsList");
            // A missing or empty array is also a 1011 with no obj; sendToTarget delivers it to
            // goodsHandler just as sendMessage would.
            if (array == null || array.length() <= 0) {
                msg.what = 1011;
                msg.sendToTarget();
                return;
            }
            ArrayList<GoodsItem> goods = new ArrayList<GoodsItem>();
            for (int i = 0; i < array.length(); i++) {
                goods.add(GoodsItem.fromJson(JsonUtil.optJSONObjectAt(array, i)));
            }
            msg.what = 1001;
            msg.obj = goods;
        } else if (status == 886 || status == 306) {
            msg.what = 886;
        } else {
            msg.what = 1011;
            msg.obj = JsonUtil.optString(message, "remark");
        }
        activity.goodsHandler.sendMessage(msg);
    }
}
