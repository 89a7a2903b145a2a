/*
 * Holds a goods item parsed from JSON: name, number, amount, and image and info links. parse
 * returns null for a null object. goodsPrice is never read from JSON and is set only through its
 * setter. Every value is stored as a string.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class GoodsModel implements Serializable {

    /**
     * Fixed stream identity for Java serialization; stored instances deserialize only while this
     * value stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String goodsName;

    private String goodsNo;

    private String goodsMoney;
    // 商品图片地址
    private String goodsImg;
    // 商品详情Url
    private String goodsInfoUrl;
    // 支付商品价格
    private String goodsPrice;

    public static GoodsModel parse(JSONObject json) {
        GoodsModel model = null;
        if (json == null) {
            return model;
        }
        model = new GoodsModel();
        model.setGoodsName(JsonUtil.optString(json, "goodsName"));
        model.setGoodsNo(JsonUtil.optString(json, "goodsNo"));
        // The amount is read as an int and turned into text by concatenating it with the empty
        // string, so a JSON value of 1200 becomes "1200". Because an int is always concatenated as
        // digits, this path never stores null in goodsMoney.
        model.setGoodsMoney(""+JsonUtil.optInt(json, "goodsMoney"));
        model.setGoodsImg(JsonUtil.optString(json, "goodsImg"));
        model.setGoodsInfoUrl(JsonUtil.optString(json, "goodsInfoUrl"));
        return model;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsInfoUrl() {
        return goodsInfoUrl;
    }

    public void setGoodsInfoUrl(String goodsInfoUrl) {
        this.goodsInfoUrl = goodsInfoUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    /**
     * goodsPrice is not included in this output.
     */
    @Override
    public String toString() {
        return "YiFundModel [goodsName=" + goodsName + ", goodsNo=" + goodsNo + ", goodsMoney=" + goodsMoney
                + ", goodsImg=" + goodsImg + ", goodsInfoImg=" + goodsInfoUrl + "]";
    }

}
