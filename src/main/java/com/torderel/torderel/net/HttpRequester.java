/*
 * Sends GET, POST or DELETE requests through an Apache HttpClient taken from IApplication and
 * returns the raw response wrapped in ApiResponse. send is the single path: it parses the URL,
 * builds the request with a form or multipart body for POST, sets timeouts on the client,
 * executes, and accepts only status 200. Every failure is an ApiException thrown unchecked, so the
 * public methods declare no throws. createHttpClient separately builds a client with
 * TlsSocketFactory, UTF-8 HTTP/1.1 params and, off Wi-Fi, the preferred APN's proxy.
 */
package com.torderel.torderel.net;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.torderel.torderel.AppState;
import com.torderel.torderel.IApplication;
import com.torderel.torderel.util.LogStub;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpRequester {

    private static final String POST = "POST";
    private static final String DELETE = "DELETE";

    private DefaultHttpClient client;

    /**
     * Builds the message prefix as code, colon, text. 304 maps to null, which concatenates as
     * 304:null; unlisted codes such as 201 give just 201: with nothing after it.
     */
    private static String describeStatusCode(int statusCode) {
        String descriptor;
        switch (statusCode) {
            case 304:
                descriptor = null;
                break;
            case 400:
                descriptor = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
                break;
            case 401:
                descriptor = "Authentication credentials were missing or incorrect.";
                break;
            case 403:
                descriptor = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
                break;
            case 404:
                descriptor = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
                break;
            case 406:
                descriptor = "Returned by the Search API when an invalid format is specified in the request.";
                break;
            case 500:
                descriptor = "Something is broken.  Please post to the group so the Chinaumspay team can investigate.";
                break;
            case 502:
            descriptor = "Chinaumspay is down or being upgraded.";
                break;
            case 503:
                descriptor = "Service Unavailable: The Chinaumspay servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
                break;
            case 504:
                descriptor = "The server didn't respond in time.";
                break;
            default:
                descriptor = "";
        }
        return statusCode + ":" + descriptor;
    }

    /**
     * A syntax error is logged and replaced by a message-only ApiException that drops the cause.
     */
    private URI toUri(String url) throws ApiException {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            LogStub.logDebugException(e.getMessage(), e);
            throw new ApiException("Invalid URL.");
        }
    }

    /**
     * If any setup step before the APN lookup throws, this falls back to a plain DefaultHttpClient
     * with default params, so the result is never null.
     */
    public static HttpClient createHttpClient(Context ctx) {
        HttpClient result = null;
        try {
            // An empty key store of the platform default type; load(null, null) initialises it
            // without entries. It goes to the parent SSLSocketFactory constructor, while sockets
            // come from TlsSocketFactory's own context.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpProtocolParams.setUserAgent(params, System.getProperty("http.agent"));

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // ThreadSafeClientConnManager pools connections, so one client can serve requests from
            // several threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            result = new DefaultHttpClient(ccm, params);

	            WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	        	// A carrier proxy is looked up only when Wi-Fi is off; otherwise the client
	        	// connects directly.
	        	if (!manager.isWifiEnabled()) {
	        		final String CURRENT_APN = "content://telephony/carriers/preferapn";
	        		Uri preferApn = Uri.parse(CURRENT_APN);
	        		Cursor mCursor = null;
	        		// Any failure in the query or in reading the proxy column is logged here,
	        		// leaving the client without a proxy.
	        		try {
	        			mCursor = ctx.getContentResolver().query(preferApn, null, null, null, null);
	        			if (mCursor != null && mCursor.moveToFirst()) {
	        				String proxyStr = mCursor.getString(mCursor.getColumnIndex("proxy"));
	        				if (proxyStr != null && proxyStr.trim().length() > 0) {
	        					// The proxy port is always 80, whatever the APN entry lists.
	        					HttpHost proxy = new HttpHost(proxyStr, 80);
	        					result.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	        				}
	        			}
	        		} catch (Exception e) {
	        			LogStub.logDebugException(e.getMessage(), e);
	        		} finally {
	        			if (mCursor != null) {
	        				mCursor.close();
	        			}
	        		}
				}
        } catch (Exception e) {
            result = new DefaultHttpClient();
        }

        return result;
    }

    /**
     * POST gets a body; DELETE and GET ignore file and paramsList. Any other method name, null
     * included, falls back to GET, since equalsIgnoreCase(null) is false.
     */
    private HttpUriRequest createRequest(String method, URI url, File file, String UploadFileName, ArrayList<BasicNameValuePair> paramsList) throws ApiException {
        HttpUriRequest req = null;
        if (HttpRequester.POST.equalsIgnoreCase(method)) {
            req = new HttpPost(url);
            HttpPost post = (HttpPost) req;
            // Disables Expect: 100-continue, so the body is sent at once instead of after an
            // interim server reply.
            req.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            try {
                HttpEntity entity = null;
                // A file selects multipart with the params as extra parts; otherwise a non-null
                // list becomes a UTF-8 url-encoded form; with neither, the entity stays null and
                // the POST has no body.
                if (file != null) {
                    MultipartEntity mpEntity = buildMultipartEntity(UploadFileName, file, paramsList);
                    entity = mpEntity;
                } else if (paramsList != null) {
                    UrlEncodedFormEntity oEntity = new UrlEncodedFormEntity(paramsList, "UTF-8");
                    entity = oEntity;
                }
                post.setEntity(entity);
            } catch (IOException e) {
                throw new ApiException(e.getMessage(), e);
            }
        } else if(HttpRequester.DELETE.equalsIgnoreCase(method)){
        	req=new HttpDelete(url);
        } else {
            req = new HttpGet(url);

        }
        return req;
    }

    /***
     * 构建Map格式参数包含图片
     * 
     * @param uploadFileName
     * @param file
     * @param paramsList
     * @return MultipartEntity
     */
    private MultipartEntity buildMultipartEntity(String uploadFileName, File file, ArrayList<BasicNameValuePair> paramsList) throws UnsupportedEncodingException {
        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = new FileBody(file);
        mpEntity.addPart(uploadFileName, cbFile); // <input type="file"
            // Each pair becomes a UTF-8 text part after the file part, in list order; paramsList
            // must not be null here, since the loop dereferences it.
            for (BasicNameValuePair pair : paramsList) {
                StringBody mimePart = new StringBody(pair.getValue(), Charset.forName("UTF-8"));
                mpEntity.addPart(pair.getName(), mimePart);
            }
        return mpEntity;
        
    }

    /**
     * Only 200 passes; every other code throws with itself as errorCode. -1, 500, 502, 503 and 403
     * carry just the description; 304, 400, 404, 406 and any unlisted code, 201 and 204 included,
     * also append the body, e.g. 404 gives 404:The URI requested..., a newline, then the body.
     */
    private void checkStatusCode(int statusCode, ApiResponse response) throws ApiException {

        String describe = describeStatusCode(statusCode);
        describe += '\n';
        // 根据错误代码进行响应的处理
        switch (statusCode) {
            case HttpStatus.SC_OK:
                break;
            case -1:
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
            case HttpStatus.SC_BAD_GATEWAY:
            case HttpStatus.SC_SERVICE_UNAVAILABLE:
                throw new ApiException(describe, statusCode);
            case HttpStatus.SC_NOT_MODIFIED:
            case HttpStatus.SC_BAD_REQUEST:
            case HttpStatus.SC_NOT_FOUND:
            case HttpStatus.SC_NOT_ACCEPTABLE:
                // Reading the body can itself fail with a ResponseException, which is also an
                // ApiException.
                throw new ApiException(describe + response.readBody(), statusCode);
            case HttpStatus.SC_FORBIDDEN:
                throw new ApiException(describe, statusCode);
            default:
                throw new ApiException(describe + response.readBody(), statusCode);
        }
    }

    private void configureTimeouts(HttpUriRequest method, String url) {
        // Timeouts change the client's params, not the request's, so they stay in force for later
        // requests on the same client; the connect timeout is always 30 s.
        client.getParams().setParameter("http.connection.timeout", 30000);
        // gasCountC equal to 1 gives every request the 95 s read timeout; any other value uses the
        // whitelist. A url without a slash gives lastIndexOf -1, so the whole url is looked up.
        if (AppState.gasCountC != 1) {
        	// Otherwise 95 s only if the url's last path part is in the whitelist, e.g.
        	// ".../app/getWaterPay.htm" checks "getWaterPay.htm".
        	if (IApplication.getWhitelistUrls().indexOf(url.substring(url.lastIndexOf('/') + 1)) >= 0) {
				client.getParams().setParameter("http.socket.timeout", 95000);
				LogStub.logMessage("so-timeout:95000");
			} else {
				client.getParams().setParameter("http.socket.timeout", 30000);
				LogStub.logMessage("so-timeout:30000");
			}
		} else{
			client.getParams().setParameter("http.socket.timeout", 95000);
		}
    }

    public HttpRequester(){
    	// The client comes from IApplication; configureTimeouts later changes that client's
    	// params.
    	client = IApplication.getHttpClient();
    }

    public ApiResponse post(String url, ArrayList<BasicNameValuePair> paramsList) {
        return request(url, paramsList, POST);
    }

    public ApiResponse send(String url, ArrayList<BasicNameValuePair> paramsList, File file, String UploadFileName, String method) {
        // ApiException wird ungeprüft weitergereicht, die Signatur bleibt ohne throws
        try {
            URI uri = toUri(url);
            LogStub.logMessage("URL:" + url);
            HttpUriRequest req = createRequest(method, uri, file, UploadFileName, paramsList);

            HttpResponse response = null;
            // Timeouts must be set before execute to apply to this call.
            configureTimeouts(req, url);
            HttpContext context = new BasicHttpContext();
            ApiResponse result = null;
            try {
                // Transport failures become ApiException with the cause; ClientProtocolException
                // is an IOException, so its branch has to come first.
                response = client.execute(req, context);
                result = new ApiResponse(response);
            } catch (ClientProtocolException e) {
                LogStub.logDebugException(e.getMessage(), e);
                throw new ApiException(e.getMessage(), e);
            } catch (IOException e) {
                throw new ApiException(e.getMessage(), e);
            }
            
            if (null != response) {
                try {
                    // A non-200 status throws; the catch consumes the entity so the pooled
                    // connection is released before the exception leaves. A failed body read
                    // inside checkStatusCode is caught here too.
                    checkStatusCode(response.getStatusLine().getStatusCode(), result);
                } catch (ApiException e) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        try {
                            entity.consumeContent();
                        } catch (IOException ioe) {
                            LogStub.logDebugException(ioe.getMessage(), ioe);
                        }
                    }
                    throw e;
                }
            } else {  
                LogStub.logDebugMessage("response is null");
            }

            // On success the entity is left unread for the caller to consume through the returned
            // ApiResponse.
            return result;
        } catch (ApiException e) {
            // Rethrows the checked ApiException unwrapped, so callers see its own type and
            // errorCode.
            throw sneakyThrow(e);
        }
    }

    public ApiResponse request(String url, ArrayList<BasicNameValuePair> paramsList, String method) {
        // No file is passed, so POST bodies here are url-encoded forms or empty.
        return send(url, paramsList,null,null,method);
    }

    // 不声明即抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same unchecked-cast trick as in ApiResponse: T is inferred as RuntimeException, letting
        // a checked exception escape undeclared.
        throw (T) thrown;
    }

}
