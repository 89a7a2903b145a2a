/*
 * Holds one card-coupon list entry (flag, card id, name) parsed from JSON, and also one order line
 * (product name, price, unit amount, quantity, game name) on the same object. fromJson fills only
 * the flag, id and name; every other field is filled through setters. Several accessors share
 * fields: setProductId writes cardId, getPerValue reads price and getAmount reads quantity. A
 * value set under one name therefore shows through the other.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * 卡券首页列表项
 * 
 */
public class CardIndexItem implements Serializable {

	/**
	 * Fixed so that serialized instances keep matching this class as fields are added; changing it
	 * makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 2086472689156885547L;

	/**
	 * 标志
	 */
	private String indexFlg;

	/**
	 * 卡券号
	 */
	private String cardId;

	/**
	 * 卡券名称
	 */
	private String cardName;

	/**
	 * 扩展
	 */
	private String extraOne;

	/**
	 * 扩展
	 */
	private String extraTwo;

	/**
	 * 扩展
	 */
	private String extraThree;
	
	/**
	 * Set only through setIndexNum; fromJson leaves it at 0.
	 */
	private int indexNum;
	
	


	/**
	 * Returns null for a null object. Otherwise it returns a new item with indexFlg, cardId and
	 * cardName read from keys of the same names; extraOne to extraThree and the order fields stay
	 * null.
	 */
	public static CardIndexItem fromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}

		CardIndexItem item = new CardIndexItem();
		item.setIndexFlg(JsonUtil.optString(obj, "indexFlg"));
		item.setCardId(JsonUtil.optString(obj, "cardId"));
		// replaceAll is called straight on the optString result, so that result must not be null;
		// "A&nbsp;B" becomes "AB".
		item.setCardName(JsonUtil.optString(obj, "cardName").replaceAll(
				"&nbsp;", ""));

		return item;
	}

	public String getIndexFlg() {
		return indexFlg;
	}

	public void setIndexNum(int indexNum) {
		this.indexNum = indexNum;
	}

	public void setIndexFlg(String indexFlg) {
		this.indexFlg = indexFlg;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getExtraOne() {
		return extraOne;
	}

	public void setExtraOne(String extraOne) {
		this.extraOne = extraOne;
	}

	public String getExtraTwo() {
		return extraTwo;
	}

	public void setExtraTwo(String extraTwo) {
		this.extraTwo = extraTwo;
	}

	public String getExtraThree() {
		return extraThree;
	}

	public void setExtraThree(String extraThree) {
		this.extraThree = extraThree;
	}

	/**
	 * Shows only indexFlg, so two items with different ids and names print the same text when
	 * their flags match.
	 */
	public String toString() {
		return "[indexFlg=" + indexFlg + "]";
	}


	/** The order item the game screen hands to its confirm screen ("cards" extra). */
	private String productName, price, unitAmount, quantity, gameName;

	/**
	 * Stores the product id in cardId, so getCardId returns it; there is no separate product id
	 * field.
	 */
	public void setProductId(String productId) {
		this.cardId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the same price field as getPrice, so after setPrice("30") both return "30".
	 */
	public String getPerValue() {
		return price;
	}

	public String getUnitAmount() {
		return unitAmount;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * Returns quantity, the same field as getQuantity; it is not derived from price or unitAmount.
	 */
	public String getAmount() {
		return quantity;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
