/*
 * Checked exception for failed API calls that can carry a status code; errorCode starts at -1 and
 * only the String, int constructor sets it.
 */
package com.torderel.torderel.net;

public class ApiException extends Exception {

    private static final long serialVersionUID = 7609349881162793622L;

    private int errorCode = -1;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

	public ApiException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

    public ApiException(String detailMessage, Exception throwable) {
        super(detailMessage, throwable);
    }
}
