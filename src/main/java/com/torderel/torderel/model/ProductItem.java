/*
 * Holds one purchasable sub-item of a product, parsed from JSON, and orders items by their sort
 * number so Product can sort its list and find the default.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class ProductItem implements Comparable {

	private String productItem;		//产品名称
	private String productItemNo;	//子产品编码
	private int price;				//产品价格
	private int num;
	private int defaultFlg;			//是否是默认产品：1代表是，0代表否
	private int sortFlg;			//排序序号
	
	/**
	 * Returns null for a null object. The JSON keys for price and quantity are productPrice and
	 * productNum, which differ from the field names price and num.
	 */
	public static ProductItem fromJson(JSONObject jsonObj) {
		if(jsonObj == null) {
			return null;
		}
		ProductItem model = new ProductItem();
		model.setProductItem(JsonUtil.optString(jsonObj, "productItem"));
		model.setProductItemNo(JsonUtil.optString(jsonObj, "productItemNo"));
		model.setPrice(JsonUtil.optInt(jsonObj, "productPrice"));
		model.setNum(JsonUtil.optInt(jsonObj, "productNum"));
		model.setDefaultFlg(JsonUtil.optInt(jsonObj, "defaultFlg"));
		model.setSortFlg(JsonUtil.optInt(jsonObj, "sortFlg"));
		return model;
	}
	
	/**
	 * Ascending by sortFlg: an item with 1 compared to one with 3 returns -2, so it comes first;
	 * equal numbers return 0.
	 */
	public int compareBySortFlg(ProductItem another) {
		return sortFlg - another.sortFlg;
	}

	public String getProductItem() {
		return productItem;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductItem(String productItem) {
		this.productItem = productItem;
	}

	public int getPrice() {
		return price;
	}

	public void setDefaultFlg(int defaultFlg) {
		this.defaultFlg = defaultFlg;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	public void setSortFlg(int sortFlg) {
		this.sortFlg = sortFlg;
	}

	public void setProductItemNo(String productItemNo) {
		this.productItemNo = productItemNo;
	}

	public int getDefaultFlg() {
		return defaultFlg;
	}
	
	public String getProductItemNo() {
		return productItemNo;
	}

	public int getNum() {
		return num;
	}
	
	public int getSortFlg() {
		return sortFlg;
	}

	@Override
	public int compareTo(Object another) {
		return compareBySortFlg((ProductItem) another);
	}
	
	@Override
	public String toString() {
		return productItem;
	}
}
