package com.dorrimex.util;

/**
 * Result of a cache look-up: success with a value, or failure with a message.
 */
public class ErrorCode {
	private boolean success;
	private Object retval;
	private String message;

	public static ErrorCode getFailure(String message) {
		ErrorCode code = new ErrorCode();
		code.message = message;
		return code;
	}

	public static ErrorCode getSuccessReturn(Object retval) {
		ErrorCode code = new ErrorCode();
		code.success = true;
		code.retval = retval;
		return code;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getRetval() {
		return retval;
	}
}
