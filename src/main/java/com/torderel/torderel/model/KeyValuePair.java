/*
 * Mutable pair of one string key and one string value with plain accessors; both stay null until
 * set.
 */
package com.torderel.torderel.model;

/*******************************************************************************
 * @ClassName: KeyValuePair
 * @Description: key /value实体类
 * 
 ******************************************************************************/
public class KeyValuePair {
	/** key */
	private String key;
	/** value */
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
