/*
 * Builds a product and its sub-items from JSON, sorts the items by their sort number, and records
 * which position in the sorted list holds the default item. Products compare by their number read
 * as an integer.
 */
package com.torderel.torderel.model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class Product implements Comparable {
	
	private String productNo;
	private String productName;
	private ArrayList<ProductItem> items;
	private int defaultIndex;
	
	/**
	 * Returns null for a null object. When productItems is absent or empty, items stays null and
	 * defaultIndex stays 0, so callers of getItems must handle null.
	 */
	public static Product fromJson(JSONObject jsonObj) {
		if(jsonObj == null) {
			return null;
		}
		Product model = new Product();
		model.setProductNo(JsonUtil.optString(jsonObj, "productNo"));
		model.setProductName(JsonUtil.optString(jsonObj, "productName"));
		JSONArray jsonArr = JsonUtil.optJSONArray(jsonObj, "productItems");
		if(jsonArr != null && jsonArr.length() > 0) {
			int defaultIndex = 0;
			ArrayList<ProductItem> items = new ArrayList<ProductItem>();
			for(int i=0; i<jsonArr.length(); i++) {
				JSONObject itemObj = JsonUtil.optJSONObjectAt(jsonArr, i);
				ProductItem itemModel = ProductItem.fromJson(itemObj);
				// Entries for which ProductItem.fromJson gives null are dropped, so the list can
				// be shorter than the JSON array, and defaultIndex refers to positions in the
				// filtered, sorted list.
				if(itemModel != null) {
					items.add(itemModel);
				}
			}
			// Puts items in ascending sortFlg order through ProductItem.compareTo; for example,
			// sort numbers 3, 1, 2 become 1, 2, 3. The sort is stable, so items with equal numbers
			// keep their JSON order.
			Collections.sort(items);
			// The default is found in the sorted list. If several items are flagged, the last one
			// wins; with none flagged the index stays 0.
			for(int i=0; i<items.size(); i++) {
				if(items.get(i).getDefaultFlg() == 1) {
					defaultIndex = i;
				}
			}
			model.setItems(items);
			model.setDefaultIndex(defaultIndex);
		}
		return model;
	}
	
	/**
	 * Compares the numbers as integers, not as text: "10" against "9" gives 1, so 9 sorts before
	 * 10. A productNo that is null or not a decimal integer makes parseInt throw
	 * NumberFormatException.
	 */
	public int compareByNo(Product another) {
		return Integer.parseInt(productNo) - Integer.parseInt(another.productNo);
	}

	public String getProductNo() {
		return productNo;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public void setItems(ArrayList<ProductItem> items) {
		this.items = items;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	@Override
	public int compareTo(Object another) {
		return compareByNo((Product) another);
	}

	public ArrayList<ProductItem> getItems() {
		return items;
	}
	
	@Override
	public String toString() {
		return productName;
	}
}
