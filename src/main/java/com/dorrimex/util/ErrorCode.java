package com.dorrimex.util;

/**
 * Result of a cache look-up: success with a value, or failure.
 */
public class ErrorCode {
	private boolean success;
	private Object retval;

	public static ErrorCode getFailure(String message) {
		return new ErrorCode();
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
