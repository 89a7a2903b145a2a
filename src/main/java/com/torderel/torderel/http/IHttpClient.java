package com.torderel.torderel.http;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.torderel.torderel.net.ApiException;
import com.torderel.torderel.net.ApiResponse;
import com.torderel.torderel.net.HttpRequester;

/**
 * Older name of net.HttpRequester's form POST, for the legacy callers: failures come out as
 * HttpException.
 */
public class IHttpClient {

	public ApiResponse post(String url) throws HttpException {
		return post(url, new ArrayList<BasicNameValuePair>());
	}

	public ApiResponse post(String url, ArrayList<BasicNameValuePair> args) throws HttpException {
		try {
			return new HttpRequester().post(url, args);
		} catch (Exception e) {
			if (e instanceof ApiException) {
				throw new HttpException(e.getMessage(), e);
			}
			throw (RuntimeException) e;
		}
	}
}
