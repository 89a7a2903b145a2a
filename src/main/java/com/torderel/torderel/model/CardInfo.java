/*
 * Holds one card's number, password and expiry as strings, parsed from a JSON object whose keys
 * are lowercase (cardno, cardpws, expiretime), unlike the camel-case field names.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * 卡券信息
 * 
 */
public class CardInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay compatible as the class changes.
	 */
	private static final long serialVersionUID = 7496867240938439280L;

	/**
	 * 卡券号
	 */
	private String cardNo;

	/**
	 * 卡券密码
	 */
	private String cardPws;

	/**
	 * 卡券使用有效期
	 */
	private String expireTime;

	/**
	 * Returns null for a null object; otherwise it reads only the three lowercase keys, so a key
	 * spelled cardNo would not be picked up.
	 */
	public static CardInfo fromJson(JSONObject obj) {

		if (obj == null) {
			return null;
		}

		CardInfo info = new CardInfo();
		info.setCardNo(JsonUtil.optString(obj, "cardno"));
		info.setCardPws(JsonUtil.optString(obj, "cardpws"));
		info.setExpireTime(JsonUtil.optString(obj, "expiretime"));

		return info;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPws() {
		return cardPws;
	}

	public void setCardPws(String cardPws) {
		this.cardPws = cardPws;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
}
