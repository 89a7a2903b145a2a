/*
 * Represents a goods entry parsed from JSON (name, number, unit price, money, image and detail
 * URLs), plus a purchase count and subtotal that the JSON does not supply. fromJson fills the six
 * JSON fields; count and subtotal start at 0 and are set by callers. Nothing here computes
 * subtotal from price and count.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

public class GoodsItem implements Serializable {

	/**
	 * Fixed so that serialized items stay compatible as the class changes.
	 */
	private static final long serialVersionUID = 3527366187789066358L;

	/**
	 * 商品名称
	 */
	private String goodsName;

	/**
	 * 商品编号
	 */
	private String goodsNo;

	/**
	 * 商品单价
	 */
	private int goodsPrice;

	/**
	 * 商品金额
	 */
	private int goodsMoney;

	/**
	 * 商品图片地址
	 */
	private String goodsImg;

	/**
	 * 商品详情地址
	 */
	private String goodsInfoUrl;

	/**
	 * 购买数量
	 */
	private int count;

	/**
	 * 小计
	 */
	private int subtotal;

	/**
	 * Returns null for a null object; price and money are read as ints, and every key matches its
	 * field name.
	 */
	public static GoodsItem fromJson(JSONObject obj) {

		if (obj == null) {
			return null;
		}

		GoodsItem item = new GoodsItem();
		item.setGoodsName(JsonUtil.optString(obj, "goodsName"));
		item.setGoodsNo(JsonUtil.optString(obj, "goodsNo"));
		item.setGoodsPrice(JsonUtil.optInt(obj, "goodsPrice"));
		item.setGoodsMoney(JsonUtil.optInt(obj, "goodsMoney"));
		item.setGoodsImg(JsonUtil.optString(obj, "goodsImg"));
		item.setGoodsInfoUrl(JsonUtil.optString(obj, "goodsInfoUrl"));
		return item;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsMoney(int goodsMoney) {
		this.goodsMoney = goodsMoney;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public int getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * Leaves subtotal unchanged; count and subtotal are independent fields and are set separately.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setSubtotal(int subtotal) {
		this.subtotal = subtotal;
	}

	public void setGoodsInfoUrl(String goodsInfoUrl) {
		this.goodsInfoUrl = goodsInfoUrl;
	}

	public int getCount() {
		return count;
	}

	public int getSubtotal() {
		return subtotal;
	}

	public String getGoodsInfoUrl() {
		return goodsInfoUrl;
	}

	/**
	 * Lists every field, count and subtotal included, so the full item state can be inspected in
	 * one string.
	 */
	public String toString() {
		return "[goodsName=" + goodsName + ", goodsNo=" + goodsNo
				+ ", goodsPrice=" + goodsPrice + ", goodsMoney=" + goodsMoney
				+ ", goodsImg=" + goodsImg + ", subtotal=" + subtotal
				+ ", count=" + count + ", goodsInfoUrl=" + goodsInfoUrl + "]";
	}
}
