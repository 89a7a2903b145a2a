/*
 * Holds one product: its number, its display name, a list of value-pair items and an int selection
 * that setDefault writes and getSelected reads back; toString returns only the name.
 */
package com.torderel.torderel.model;

import java.util.ArrayList;

public class QQModel {
	private ArrayList<QQModel_ValuePair> mItemArray;
	private int 	mSelected;
	private String 	mProductName;
	private String 	mProductNo;
	
	public void setProductNo(String productno){
		mProductNo = productno;
	}
	public String getProductNo(){
		return mProductNo;
	}
	
	public void setProductName(String productname){
		mProductName = productname;
	}
	
	public String getProductName(){
		return mProductName;
	}
	
	/**
	 * Stores i unchecked; nothing here ties it to the item list's size.
	 */
	public void setDefault(int i){
		mSelected = i;
	}

	public int getSelected(){
		return mSelected;
	}
	public void setItemArray(ArrayList<QQModel_ValuePair> itemarray){
		mItemArray = itemarray;
	}
	
	public ArrayList<QQModel_ValuePair> getItemArray(){
		return mItemArray;
	}
	
	@Override
	public String toString() {
		return mProductName;
	}
}
