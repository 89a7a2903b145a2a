/*
 * Builds the HttpPost objects and connection parameters the dispatcher uses. The create*Post
 * methods set headers and, where the Request supplies one, the entity. The params methods come in
 * pairs: createX for a new shared client, and configureX to override the same timeouts and buffer
 * size on a single request. Every params method starts from applySocketTimeout, so the read
 * timeout depends on the url and on AppState.gasCountC.
 */
package com.torderel.torderel.net.http;

import com.torderel.torderel.AppState;
import com.torderel.torderel.IApplication;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class HttpRequestFactory {
    private static HttpRequestFactory instance = new HttpRequestFactory();

    private HttpRequestFactory() {
    }

    public static HttpRequestFactory getInstance() {
        return instance;
    }
    
    /**
     * Sets the read timeout to 95000 ms when AppState.gasCountC is 1. Otherwise it is 95000 ms for
     * a url whose last path segment is found in IApplication.getWhitelistUrls(), and 30000 ms for
     * any other url. For ".../api/upload" the segment is "upload"; a url with no '/' is looked up
     * whole, as lastIndexOf gives -1 and the substring starts at 0.
     */
    private void applySocketTimeout(String url, HttpParams dstParams) {
        if (AppState.gasCountC != 1) {
            // Listed last path parts get the long socket timeout
            if (IApplication.getWhitelistUrls().indexOf(url.substring(url.lastIndexOf('/') + 1)) >= 0) {
                dstParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 95000);
                AppLog.debug("so-timeout:95000");
            } else {
                dstParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
                AppLog.debug("so-timeout:30000");
            }
        } else {
            dstParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 95000);
        }
    }

    /**
     * Form POST with headers only; buildRequest attaches no body to it.
     */
    public HttpRequestBase createPost(String uri) {
        final HttpRequestBase request = new HttpPost(uri);
        request.addHeader("Accept", "*/*");
        request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return request;
    }

    /**
     * For type 111 the body is "data=" followed by getData() as is, encoded in the platform
     * default charset; any other type sends getBody(). A null body leaves the POST without an
     * entity.
     */
    public HttpRequestBase createBodyPost(String uri, Request req) {
        final HttpRequestBase request = new HttpPost(uri);
        request.addHeader("Accept", "*/*");
        request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        byte[] body = null;
        if (req.getType() == 111) {
            String data = req.getData();
            body = ("data=" + data).getBytes();
        } else {
            body = req.getBody();
        }
        if (body != null) {
            ByteArrayEntity entity = new ByteArrayEntity(body);
            ((HttpPost) request).setEntity(entity);
        }
        return request;
    }

    /**
     * Sets the timeouts and the 32 KB buffer on a request's params, over the existing client's.
     * TCP_NODELAY, expect-continue and linger are set only when params are created.
     */
    public void configureParams(String url, HttpParams dstParams) {
        applySocketTimeout(url, dstParams);
        dstParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
        dstParams.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32 * 1024);
    }

    /**
     * Parameters for a new shared client: a 30 s connect timeout, a 32 KB socket buffer, Nagle's
     * algorithm off and no Expect: 100-continue handshake.
     */
    public BasicHttpParams createParams(String url) {
        BasicHttpParams dstParams = new BasicHttpParams();
        applySocketTimeout(url, dstParams);
        dstParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);

        dstParams.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32 * 1024);
        dstParams.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true);
        dstParams.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        dstParams.setIntParameter(CoreConnectionPNames.SO_LINGER, -1);

        return dstParams;
    }

    /**
     * Per-request counterpart of createSmallBufferParams, setting only the timeouts and the 8 KB
     * buffer.
     */
    public void configureSmallBufferParams(String url, HttpParams dstParams) {
        applySocketTimeout(url, dstParams);
        dstParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
        dstParams.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024);
    }

    /**
     * Matches createParams except for the 8 KB socket buffer; ensureSharedClient uses it for every
     * type except 100 and 101.
     */
    public BasicHttpParams createSmallBufferParams(String url) {
        BasicHttpParams dstParams = new BasicHttpParams();
        applySocketTimeout(url, dstParams);
        dstParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);

        dstParams.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024);
        dstParams.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true);
        dstParams.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        dstParams.setIntParameter(CoreConnectionPNames.SO_LINGER, -1);

        return dstParams;
    }

    public HttpRequestBase createEmptyPost(String uri) {
        HttpRequestBase entity = new HttpPost(uri);
        entity.addHeader("Accept", "*/*");
        entity.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return entity;
    }

    /**
     * The Content-Type, with the entity's boundary, is set only when a multipart entity exists;
     * without one the POST carries just the Accept header.
     */
    public HttpRequestBase createMultipartPost(String uri, Request req) {
        HttpRequestBase entity = new HttpPost(uri);
        entity.addHeader("Accept", "*/*");
        MultipartEntity multipartEntity = req.getMultipartEntity();
        if (multipartEntity != null) {
            entity.setHeader("Content-Type", "multipart/form-data; charset=UTF-8;boundary=" + multipartEntity.getBoundary());
            ((HttpPost) entity).setEntity(multipartEntity);
        }
        return entity;
    }
}
