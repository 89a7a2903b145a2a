/*
 * Holds a numeric status and a remark text, both package-private.
 */
package com.torderel.torderel.model;

public class BaseResponse {
	int status;
	/**
	 * 错误信息
	 */
	String remark;
}
