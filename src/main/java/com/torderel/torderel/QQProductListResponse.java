/*
 * Parses the product list reply for QQActivity and reports through its handler. On status 1, each
 * element of the products array becomes a Product and the non-null ones are kept. They are sorted
 * by Product's natural order and sent as what 1001, with channelFlg as arg1 and the list as obj.
 * Status 28, or status 1 with a missing or empty array, sends 28. A malformed reply or any other
 * status sends 1011.
 */
package com.torderel.torderel;

import com.torderel.torderel.model.Product;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class QQProductListResponse extends JsonResponseHandler {

    final QQActivity activity;

    QQProductListResponse(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request req, JSONObject json, JSONObject secondJson) {
        if ((CommonUtils.isSecondJsonPresent(json, secondJson))
                || (!json.has("status"))) {
            this.activity.handler.sendEmptyMessage(1011);
        } else {
            AppLog.debug("QQActivity", "getQQProductList response: "
                    + json.toString());
            switch (JsonUtil.optInt(json, "status")) {
                case 28:
                    this.activity.handler
                            .sendEmptyMessage(28);
                    break;
                case 1:
                    // channelFlg defaults to 1 when absent, so a reply without the key arrives
                    // with arg1 = 1.
                    int channelFlg = JsonUtil.optIntOrDefault(json, "channelFlg", 1);
                    JSONArray jsonArray = JsonUtil.optJSONArray(json, "products");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        this.activity.handler
                                .sendEmptyMessage(28);
                        break;
                    }
                    ArrayList<Product> products = new ArrayList<Product>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Product product = Product.fromJson(JsonUtil
                                .optJSONObjectAt(jsonArray, i));
                        if (product != null) {
                            products.add(product);
                        }
                    }

                    // Elements that give a null Product are dropped, so the list can be empty even
                    // when the array was not, and it is still sent as 1001.
                    Collections.sort(products);
                    this.activity.handler.obtainMessage(1001, channelFlg, 0,
                            products).sendToTarget();
                    break;
                default:
                    this.activity.handler.sendEmptyMessage(1011);
            }
        }
    }
}
