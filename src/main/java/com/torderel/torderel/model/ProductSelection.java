/*
 * Pairs a UserModel taken as the product with an array of names; the product can be read back, the
 * names only set.
 */
package com.torderel.torderel.model;

public class ProductSelection {
	private UserModel product;
	private String[] names;
	
	public UserModel getProduct() {
		return product;
	}
	public void setProduct(UserModel product) {
		this.product = product;
	}
	public void setNames(String[] names) {
		this.names = names;
	}
	
}
