/*
 * Plain holder for a category's code, display name and list of named entries, with no parsing of
 * its own; its string form is just the name.
 */
package com.torderel.torderel.model;

import java.util.ArrayList;

public class ProductCategory {

	private String code;
	private String name;
	private ArrayList<NameModel> items;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(ArrayList<NameModel> items) {
		this.items = items;
	}

	public ArrayList<NameModel> getItems() {
		return items;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return name;
	}
}
