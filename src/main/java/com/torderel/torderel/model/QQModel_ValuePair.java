/*
 * Holds one entry of a product's item list: a name, an item number, an int price and an int flag,
 * each set and read on its own; toString returns only the name, null while unset.
 */
package com.torderel.torderel.model;

public class QQModel_ValuePair {
	private String mItem;
	private String mItemNo;
	private int mPrice;
	private int mFlag;

	public void setItem(String item){
		mItem = item;
	}
	
	public String getItem(){
		return mItem;
	}
	
	public void setPrice(int money){
		mPrice = money;
	}
	
	public int getPrice(){
		return mPrice;
	}
	
	public void setFlag(int flag){
		mFlag = flag;
	}
	
	public int getFlag(){
		return mFlag;
	}
	
	@Override
	public String toString() {
		return mItem;
	}

	public String getItemNo() {
		return mItemNo;
	}

	public void setItemNo(String itemNo) {
		mItemNo = itemNo;
	}
}
