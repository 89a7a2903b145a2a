/*
 * Holds the two values a payment-order reply supplies, the order serial random code and the
 * transaction TN. fromJson reads them from keys of the same names and returns null for a null
 * object; toString prints both.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class PayOrder {

	/**
	 * 
	 * 订单流水平台随机码
	 * 
	 */
	private String orderSerialRandom;

	/**
	 * 交易TN号
	 */
	private String tn;

	public static PayOrder fromJson(JSONObject obj) {

		if (obj == null) {
			return null;
		}

		PayOrder order = new PayOrder();
		order.setOrderSerialRandom(JsonUtil.optString(obj, "orderSerialRandom"));
		order.setTn(JsonUtil.optString(obj, "tn"));
		return order;
	}

	public String getOrderSerialRandom() {
		return orderSerialRandom;
	}

	public void setOrderSerialRandom(String orderSerialRandom) {
		this.orderSerialRandom = orderSerialRandom;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String toString() {
		return "[orderSerialRandom=" + orderSerialRandom + ", tn=" + tn + "]";
	}
}
