/*
 * Describes a purchasable card product parsed from JSON: id, name, face value (pervalue, a numeric
 * string), unit price and a list of allowed amounts. Products sort by face value through
 * compareTo, which parses both pervalue strings as ints. toString renders the face value followed
 * by 元.
 */
package com.torderel.torderel.model;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class CardProduct implements Comparable {

	private String pervalue;

	private String cardId;

	private int unitPrice;

	private String cardName;

	private String[] amounts;

	/**
	 * 从JSONObject生成CardProduct实例
	 */
	public static CardProduct fromJson(JSONObject obj) {

		if (obj == null) {
			return null;
		}

		CardProduct product = new CardProduct();
		product.setCardId(JsonUtil.optString(obj, "cardId"));
		product.setPervalue(JsonUtil.optString(obj, "pervalue"));
		product.setCardName(JsonUtil.optString(obj, "cardName"));
		product.setUnitPrice(JsonUtil.optInt(obj, "unitPrice"));
		JSONArray jsonArray = JsonUtil.optJSONArray(obj, "amounts");
		// The length test is true for every array, so any present array, an empty one included,
		// replaces amounts; when the key is absent, amounts stays null.
		if (jsonArray != null && jsonArray.length() >= 0) {

			String[] amounts = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is read as an int and turned into its decimal string, so [10, 20]
				// becomes {"10", "20"}.
				amounts[i] = JsonUtil.optIntAt(jsonArray, i) + "";
			}
			product.setAmounts(amounts);
		}
		return product;
	}

	/**
	 * Orders by the integer value of pervalue: "50" against "100" gives 50 - 100 = -50, so 50
	 * sorts first, where string comparison would put "100" first. Both strings must parse as ints
	 * or NumberFormatException is thrown.
	 */
	public int compareByPervalue(CardProduct other) {
		return Integer.parseInt(pervalue) - Integer.parseInt(other.pervalue);
	}

	public String getCardId() {
		return cardId;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setAmounts(String[] amounts) {
		this.amounts = amounts;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public void setPervalue(String pervalue) {
		this.pervalue = pervalue;
	}

	public String getCardName() {
		return cardName;
	}

	public String getPervalue() {
		return pervalue;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	@Override
	public int compareTo(Object another) {
		// Casts to CardProduct, so comparing with an object of any other type throws
		// ClassCastException.
		return compareByPervalue((CardProduct) another);
	}

	public String[] getAmounts() {
		return amounts;
	}

	@Override
	public String toString() {
		return pervalue + "元";
	}
}
