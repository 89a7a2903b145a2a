package com.torderel.torderel.http;

/**
 * Older name of net.ResponseException (an unreadable reply), for the legacy callers.
 */
public class ResponseException extends HttpException {

	private static final long serialVersionUID = 1L;

	public ResponseException(String msg, Exception cause) {
		super(msg, cause);
	}
}
