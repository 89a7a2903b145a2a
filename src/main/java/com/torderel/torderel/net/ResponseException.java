/*
 * ApiException raised when a response body cannot be read or parsed; errorCode stays -1.
 */
package com.torderel.torderel.net;

public class ResponseException extends ApiException {

	public ResponseException(String msg, Exception e) {
		super(msg, e);
	}

	private static final long serialVersionUID = -2377435379090479134L;
}
