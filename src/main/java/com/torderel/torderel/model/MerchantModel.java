/*
 * Holds a merchant id, name and pay type read from a JSON object; its string form is the merchant
 * name alone.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class MerchantModel {
    private String merId;
    private String merName;
    private String payType;

    public static MerchantModel parse(JSONObject json) {
        MerchantModel model = null;
        // Only an object with exactly three keys is parsed; objects with two or four keys give
        // null. The key names are not checked, so three unrelated keys still produce a model whose
        // fields come from optString on the absent names.
        if (json == null || json.length() != 3) {
            return model;
        }
        model = new MerchantModel();
        model.setMerId(JsonUtil.optString(json, "merId"));
        model.setMerName(JsonUtil.optString(json, "merName"));
        model.setPayType(JsonUtil.optString(json, "payType"));
        return model;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return merName;
    }

}
