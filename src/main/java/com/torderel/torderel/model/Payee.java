/*
 * Holds one payee record read from a JSON object by fromJson, which fills every field through
 * JsonUtil lookups keyed by the same names as the fields; the rest of the class is plain
 * accessors.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class Payee {

	private Long payeeId;
	private String cardholder;
	private String cardNum;
	private Long bankId;
	private String mobile;
	private String bankName;
	/**
	 * A primitive int, so unlike payeeId and bankId it can never be null, whatever the JSON held.
	 */
	private int eachAmount;

	/**
	 * Returns null for a null object rather than an empty payee, so callers must check the result.
	 * Each key is looked up on its own, so a JSON object that lacks some keys still yields a
	 * Payee, holding whatever JsonUtil returns for the absent ones.
	 */
	public static Payee fromJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		}
		Payee model = new Payee();
		model.setPayeeId(JsonUtil.optLong(jsonObj, "payeeId"));
		model.setCardholder(JsonUtil.optString(jsonObj, "cardholder"));
		model.setCardNum(JsonUtil.optString(jsonObj, "cardNum"));
		model.setBankId(JsonUtil.optLong(jsonObj, "bankId"));
		model.setBankName(JsonUtil.optString(jsonObj, "bankName"));
		model.setMobile(JsonUtil.optString(jsonObj, "mobile"));
		model.setEachAmount(JsonUtil.optInt(jsonObj, "eachAmount"));
		return model;
	}

	public Long getPayeeId() {
		return payeeId;
	}

	public void setEachAmount(int eachAmount) {
		this.eachAmount = eachAmount;
	}

	public void setPayeeId(Long payeeId) {
		this.payeeId = payeeId;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setBankId(Long bankId) {
		this.bankId = bankId;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getMobile() {
		return mobile;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
