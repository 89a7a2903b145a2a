package com.torderel.torderel.http;

import com.torderel.torderel.net.ApiException;

/**
 * Older name of net.ApiException, for the legacy callers of IHttpClient.
 */
public class HttpException extends ApiException {

	private static final long serialVersionUID = 1L;

	public HttpException(String msg, Exception cause) {
		super(msg, cause);
	}
}
