/*
 * Pairs a list of results of any type T with an array of remark code strings; both are held by
 * reference as given, and the no-argument constructor leaves both null.
 */
package com.torderel.torderel.model;

import java.util.ArrayList;

public class ResultModel<T> {

	private ArrayList<T> arraylist;
	private String[] remarkCode;

	public ResultModel() {
		super();
	}

	public ResultModel(ArrayList<T> arraylist, String[] remarkCode) {
		super();
		this.arraylist = arraylist;
		this.remarkCode = remarkCode;
	}

	public ArrayList<T> getArraylist() {
		return arraylist;
	}

	public void setArraylist(ArrayList<T> arraylist) {
		this.arraylist = arraylist;
	}

	public String[] getRemarkCode() {
		return remarkCode;
	}

	public void setRemarkCode(String[] remarkCode) {
		this.remarkCode = remarkCode;
	}
}
