/*
 * Serializable record row of count, label, title, detail, status and app code. The app code is a
 * String here, unlike the int appCode in PaymentConfirmModel.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

public class RecordInfo implements Serializable{
	/**
	 * A fixed id of 1, so serialized records stay compatible only while this value is kept.
	 */
	private static final long serialVersionUID = 1L;
	private int count;
	private String label;
	private String title;
	private String detail;
	private int status;
	private String appCode;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	
	/**
	 * Marked deprecated, so code that calls it compiles with a deprecation warning.
	 */
	@Deprecated
	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

}
