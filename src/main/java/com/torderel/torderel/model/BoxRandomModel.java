/*
 * Carries the reply to a random-string request for a box, combining a result string passed in by
 * the caller with fields read from the JSON body. parse returns null for a null object. The two
 * counters keep -1 when their keys are absent, so -1 marks a count the reply did not contain.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class BoxRandomModel {
    /** 返回结果*/
    private String result = "";
    /** 随机串*/
    private String orderSerialRandom = "";
    /** 已经绑定的盒子个数*/
    private int bindedNum = -1;
    /** 最大能绑定的盒子个数*/
    private int bindMaxNum = -1;

    /**
     * result comes from the argument, not from json, so the caller decides which status string the
     * model reports; passing null replaces the empty-string default with null.
     */
    public static BoxRandomModel parse(JSONObject json, String result) {
        BoxRandomModel model = null;
        if (json == null) {
            return model;
        }
        model = new BoxRandomModel();
        model.setResult(result);
        model.setOrderSerialRandom(JsonUtil.optString(json, "orderSerialRandom"));
        // The has() checks keep the -1 default for a missing key instead of whatever optInt
        // yields. For example, {"orderSerialRandom":"x","bindMaxNum":5} gives bindedNum -1 and
        // bindMaxNum 5.
        if (json.has("bindedNum")) {
            model.setBindedNum(JsonUtil.optInt(json, "bindedNum"));
        }
        
        if (json.has("bindMaxNum")) {
            model.setBindMaxNum(JsonUtil.optInt(json, "bindMaxNum"));
        }
        return model;
    }

    public String getResult() {
        return result;
    }

    public void setBindedNum(int bindedNum) {
        this.bindedNum = bindedNum;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrderSerialRandom() {
        return orderSerialRandom;
    }

    public void setBindMaxNum(int bindMaxNum) {
        this.bindMaxNum = bindMaxNum;
    }

    public void setOrderSerialRandom(String orderSerialRandom) {
        this.orderSerialRandom = orderSerialRandom;
    }

    public int getBindedNum() {
        return bindedNum;
    }

    public int getBindMaxNum() {
        return bindMaxNum;
    }

    @Override
    public String toString() {
        return "BoxRandomModel [result=" + result + ", orderSerialRandom=" + orderSerialRandom + ", bindedNum="
                + bindedNum + ", bindMaxNum=" + bindMaxNum + "]";
    }
    
    
}
