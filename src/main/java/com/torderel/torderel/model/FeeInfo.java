/*
 * Carries three integer amounts from a JSON reply: fee, proPrice and orderMoney. fromJson returns
 * null for a null object and otherwise sets all three from keys of the same names; fee is the only
 * one with a getter here.
 */
package com.torderel.torderel.model;

import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

public class FeeInfo {

	private int fee;

	private int proPrice;

	private int orderMoney;

	/**
	 * 从JSONObject生成FeeInfo实例
	 */
	public static FeeInfo fromJson(JSONObject obj) {

		if (obj == null) {
			return null;
		}

		FeeInfo info = new FeeInfo();

		info.setFee(JsonUtil.optInt(obj, "fee"));
		info.setProPrice(JsonUtil.optInt(obj, "proPrice"));
		info.setOrderMoney(JsonUtil.optInt(obj, "orderMoney"));

		return info;
	}

	public int getFee() {
		return fee;
	}

	public void setOrderMoney(int orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setProPrice(int proPrice) {
		this.proPrice = proPrice;
	}
}
