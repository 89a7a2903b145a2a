/*
 * Wraps an Apache HttpClient for signed form POSTs. ParserParamsAPI2 prepares and signs the
 * parameter map. makeHTTPRequest builds the POST through createHttpPost and runs it through
 * executeHttpRequest. It then hands the possibly gunzipped body to a listener on the calling
 * thread before the connection is closed, so the listener must finish reading the stream before it
 * returns.
 */
package com.dorrimex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class CommHttpClientUtil {
    private DefaultHttpClient httpClient;

    /**
     * The second argument receives the caller's token from makeHTTPRequest, not the HTTP status.
     */
    public interface OnResponseReceivedListener {
        void onResponseReceived(InputStream inputStream, int i);
    }

    public CommHttpClientUtil() {
        BasicHttpParams httpParameters = new BasicHttpParams();
        // Connecting and each socket read time out after 30 seconds.
        HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 2048);
        this.httpClient = new DefaultHttpClient(httpParameters);
    }

    /**
     * Mutates and returns the caller's map: adds the fixed fields, drops key, encryptCode and any
     * null-valued entry, then signs the rest in key order. sign and signmethod are added after
     * signing, so they are not part of the signed text. If signing fails, sign is sent empty.
     */
    public static Map ParserParamsAPI2(Map<String, String> params) {
        params.put("appkey", "YOUR_APP_KEY");
        params.put("timestamp", TimeHelper.getCurrentTime());
        params.put("v", "1.0");
        params.put("format", "xml");
        params.remove("key");
        params.remove("encryptCode");
        List<String> list = new ArrayList();
        List<String> nolist = new ArrayList();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null-valued keys are collected here and removed after the loop, because removing
            // from the map inside this loop would invalidate its iterator.
            if (entry.getValue() == null) {
                nolist.add((String) entry.getKey());
            }
            list.add((String) entry.getKey());
        }
        // Parameters without a value are neither sent nor signed
        int i = 0;
        int len = nolist.size();
        while (i < len) {
            params.remove(nolist.get(i));
            list.remove(nolist.get(i));
            i++;
        }
        Collections.sort(list);
        i = 0;
        len = list.size();
        Map<String, String> requestParams = new TreeMap();
        while (i < len) {
            requestParams.put((String) list.get(i), (String) params.get(list.get(i)));
            i++;
        }
        String sign = "";
        try {
            sign = ApiUtils.signRequest(requestParams, "YOUR_APP_SECRET");
        } catch (Exception e) {
        }
        params.put("sign", sign);
        params.put("signmethod", "MD5");
        return params;
    }

    private static void notifyListener(OnResponseReceivedListener listener, InputStream in, int token) {
        listener.onResponseReceived(in, token);
    }

    public HttpPost createHttpPost(String url, Map<String, String> params, Map<String, String> headers) {
        HttpPost request = new HttpPost(url);
        // A null params map yields an empty form body; values are URL-encoded as UTF-8.
        List<NameValuePair> postParams = new ArrayList();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                postParams.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry2 : headers.entrySet()) {
                request.addHeader(new BasicHeader((String) entry2.getKey(), (String) entry2.getValue()));
            }
        }
        try {
            request.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
            return request;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unable to encode http parameters.");
        }
    }

    public HttpResponse executeHttpRequest(HttpRequestBase request) throws IOException {
        try {
            return this.httpClient.execute(request);
        } catch (IOException e) {
            // Aborting releases the connection before the exception reaches the caller.
            request.abort();
            throw e;
        }
    }

    public void makeHTTPRequest(String url, Map<String, String> params, Map<String, String> headers, OnResponseReceivedListener listener, int token) throws IOException {
        if (headers == null) {
            // A caller-supplied map is modified in place with the two headers below.
            headers = new HashMap();
        }
        headers.put("Accept-Encoding", "gzip");
        headers.put("Connection", "Keep-Alive");
        try {
        HttpResponse response = executeHttpRequest(createHttpPost(url, params, headers));
        HttpEntity entity = response.getEntity();
        // Only status 200 reaches the listener; any other status discards the body and throws
        // IOException with the code, e.g. "HTTP 500".
        if (response.getStatusLine().getStatusCode() == 200) {
            Header header = response.getFirstHeader("Content-Encoding");
            InputStream in = entity.getContent();
            // The body is gunzipped only when the server sends Content-Encoding gzip, in any
            // letter case.
            if (header == null || !header.getValue().equalsIgnoreCase("gzip")) {
                notifyListener(listener, in, token);
            } else {
                notifyListener(listener, new GZIPInputStream(in), token);
            }
        } else {
            if (entity != null) {
                entity.consumeContent();
            }
            throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
        }
        } finally {
            // Runs whether the request succeeds or throws. It closes the listener's stream and
            // leaves this instance unable to send again, so each request needs a new instance.
            this.httpClient.getConnectionManager().shutdown();
        }
    }
}
