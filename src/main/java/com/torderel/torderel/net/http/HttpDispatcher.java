/*
 * Runs the request queue: enqueue starts the worker threads on first use and places each request
 * on the media queue (types 100 and 101) or on the universal queue, where waiting WorkerThreads
 * pick it up. A worker calls buildRequest, which makes the Apache HttpPost for the request type
 * and, on first use, creates one HttpClient that all workers share through the volatile
 * sharedClient. checkStatus turns every status other than 200 into an exception, and notifyResult
 * reports failures to the request's callback as a small JSON object.
 */
package com.torderel.torderel.net.http;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.torderel.torderel.net.ApiException;
import com.torderel.torderel.net.ResponseException;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net2.RequestDispatcher;
import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.util.AppLog;

import java.io.IOException;
import java.util.Vector;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDispatcher implements RequestDispatcher {
    /**
     * Eagerly built singleton; the private constructor keeps getInstance the only source.
     */
    private static RequestDispatcher instance = new HttpDispatcher();
    /**
     * Both queues are Vectors used as FIFOs; each one is also the monitor its workers wait on and
     * producers notify.
     */
    private Vector<Request> mediaQueue = new Vector<Request>();
    private Vector<Request> universalQueue = new Vector<Request>();
    private WorkerThread[] mediaThreads = null;
    private WorkerThread[] universalThreads = null;
    /**
     * Created lazily by buildRequest under the class lock; volatile so a worker that sees it
     * non-null also sees it fully built.
     */
    static volatile HttpClient sharedClient = null;

    private HttpDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return instance;
    }

    /**
     * Prefixes the status to a fixed text: 401 gives "401:Authentication credentials were missing
     * or incorrect.", 304 gives "304:null", and an unlisted status such as 418 gives "418:".
     */
    private static String describeStatus(int status) {
        String description;

        switch (status) {
        case 304:
            description = null;
            break;
        case 400:
            description = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
            break;
        case 401:
            description = "Authentication credentials were missing or incorrect.";
            break;
        case 403:
            description = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
            break;
        case 404:
            description = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
            break;
        case 406:
            description = "Returned by the Search API when an invalid format is specified in the request.";
            break;
        case 500:
            description = "Something is broken.  Please post to the group so the Northwind team can investigate.";
            break;
        case 502:
            description = "Northwind is down or being upgraded.";
            break;
        case 503:
            description = "Service Unavailable: The Northwind servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
            break;
        case 504:
            description = "The server didn't respond in time.";
            break;
        default:
            description = "";
        }
        return status + ":" + description;
    }

    /**
     * Parse and IO failures are rethrown as ResponseException, so callers deal with one failure
     * type.
     */
    public static String readBody(HttpResponse response) throws ResponseException {
        try {
            return EntityUtils.toString(response.getEntity());
        } catch (ParseException e) {
            throw new ResponseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        }
    }

    /**
     * Builds an HTTP/1.1 UTF-8 client over a pooled connection manager that is safe across worker
     * threads, capped at 40 connections in total and 20 per route. The passed params are modified
     * and become the client's defaults. The timeouts and buffer size of the url used to create the
     * client therefore apply to every later request that does not override them.
     */
    static HttpClient createClient(Context context, HttpParams params) {
        SSLSocketFactory ssl = SSLSocketFactory.getSocketFactory();
        ssl.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUserAgent(params, System.getProperty("http.agent"));

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", ssl, 443));

        ConnManagerParams.setMaxTotalConnections(params, 40);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));

        // Create an HttpClient with the ThreadSafeClientConnManager. This
        // connection manager must be used if more than one thread will
        // be using the HttpClient.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        HttpClient client = new DefaultHttpClient(cm, params);

        // The proxy lookup is best-effort: any exception here is logged and the client is returned
        // with no proxy set.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                // Without Wi-Fi, use the proxy of the preferred APN if one is set
                Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                ContentResolver resolver = context.getContentResolver();
                // Reads the preferred APN row from the telephony provider; a null cursor or no row
                // means no proxy is set.
                Cursor cursor = resolver.query(uri, null, null, null, null);
                try {
                    if (null != cursor && cursor.moveToFirst()) {
                        String proxyStr = cursor.getString(cursor.getColumnIndex("proxy"));
                        if (null != proxyStr && proxyStr.trim().length() > 0) {
                            // Only the host comes from the APN row; the port is fixed at 80.
                            HttpHost proxy = new HttpHost(proxyStr, 80);
                            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                        }
                    }
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("HttpProviderWrapper", e.toString());
        }
        return client;
    }

    /**
     * Creates the pools once: three threads on the media queue and two on the universal queue, all
     * given the Context of the first call. Callers hold the dispatcher's lock, so two first calls
     * cannot build two pools.
     */
    private void startWorkers(Context context) {
        if (mediaThreads == null) {
            mediaThreads = new WorkerThread[3];
            for (int i = 0; i < mediaThreads.length; i++) {
                mediaThreads[i] = new WorkerThread(context, mediaQueue);
                mediaThreads[i].start();
            }
        }
        if (universalThreads == null) {
            universalThreads = new WorkerThread[2];
            for (int i = 0; i < universalThreads.length; i++) {
                universalThreads[i] = new WorkerThread(context, universalQueue);
                universalThreads[i].start();
            }
        }
    }

    /**
     * The outer null test avoids locking on every call; the inner one stops two threads from both
     * building a client. Once the client exists, each call sets this url's params (socket timeout,
     * 8 KB buffer) on the request, where they override the shared client's for this request alone.
     */
    private static void ensureSharedClient(Context context, String url, HttpRequestBase request) {
        if (sharedClient == null) {
            synchronized (HttpDispatcher.class) {
                if (sharedClient == null) {
                    sharedClient = HttpDispatcher.createClient(context, HttpRequestFactory.getInstance().createSmallBufferParams(url));
                }
            }
        } else {
            HttpRequestFactory.getInstance().configureSmallBufferParams(url, request.getParams());
        }
    }

    /**
     * Reports a result without a body: the callback gets null bytes and {"code": code, "data":
     * msg}. Workers use -97 for IO failures, -98 for body-read failures and -99 for HTTP status
     * failures. Nothing is sent when the request has no callback.
     */
    public static void notifyResult(Request req, int code, String msg) {
        ResponseCallback cbk = req.getCallback();
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("code", code);
            jObj.put("data", msg);
        } catch (JSONException e) {
            AppLog.error("HttpProviderWrapper", "JSON put e = " + e);
        }
        if (cbk != null) {
            cbk.onResponse(req, null, jObj);
        }
    }

    /**
     * Returns only for 200; every other status throws ApiException carrying describeStatus plus a
     * newline. For 304, 400, 404, 406 and unlisted codes the response body is appended first, so a
     * failing body read throws ResponseException instead. 403, 500, 502, 503 and -1 leave the body
     * unread.
     */
    static void checkStatus(int status, HttpResponse res) throws ApiException {
        String result = describeStatus(status) + "\n";
        switch (status) {
        case 200: {
            break;
        }
        case 403: {
            throw new ApiException(result, status);
        }
        case 304:
        case 400:
        case 404:
        case 406: {
            result += readBody(res);
            throw new ApiException(result, status);
        }
        case 500:
        case 502:
        case 503:
        case -1: {
            throw new ApiException(result, status);
        }
        default: {
            result += readBody(res);
            throw new ApiException(result, status);
        }
        }
    }

    /**
     * Maps the request type to a POST. Type 102 carries the form body, 103 has no entity, and 100
     * and 101 are multipart with 32 KB buffer params. Any other type is a form POST with no
     * entity. Returns null for a null request.
     */
    static HttpRequestBase buildRequest(Context context, Request request) {
        if (request == null)
            return null;

        String url = request.getUrl();
        HttpRequestBase res;
        switch (request.getType()) {
        case 102:
            res = HttpRequestFactory.getInstance().createBodyPost(url, request);
            ensureSharedClient(context, url, res);
            break;
        case 103:
            res = HttpRequestFactory.getInstance().createEmptyPost(url);
            ensureSharedClient(context, url, res);
            break;
        case 100:
        case 101:
            res = HttpRequestFactory.getInstance().createMultipartPost(url, request);
            // Same create-once pattern as ensureSharedClient, but with the 32 KB params. Whichever
            // type arrives first decides the buffer size and timeouts built into the shared
            // client. On that first call the request's own params are left untouched.
            if (sharedClient == null) {
                synchronized (HttpDispatcher.class) {
                    if (sharedClient == null) {
                        sharedClient = HttpDispatcher.createClient(context, HttpRequestFactory.getInstance().createParams(url));
                    }
                }
            } else {
                HttpRequestFactory.getInstance().configureParams(url, res.getParams());
            }
            break;
        default:
            res = HttpRequestFactory.getInstance().createPost(url);
            ensureSharedClient(context, url, res);
            break;
        }
        return res;
    }

    @Override
    public void enqueue(Context context, Request request) {
        // Pools start under the dispatcher lock; the request is then added under the queue lock,
        // the same lock workers take to remove it.
        synchronized (this) {
            startWorkers(context);
        }
        if (101 == request.getType() || 100 == request.getType()) {
            synchronized (mediaQueue) {
                AppLog.verbose("android_conn_test", "进入 Media 队列");
                mediaQueue.addElement(request);
                // notifyAll wakes every idle worker of this queue; those that find it empty again
                // go back to waiting.
                mediaQueue.notifyAll();
            }
        } else {
            synchronized (universalQueue) {
                AppLog.verbose("android_conn_test", "进入 Universal 队列");
                universalQueue.addElement(request);
                universalQueue.notifyAll();
            }
        }
    }

    @Override
    public void enqueueAt(Context context, Request request, int position) {
        synchronized (this) {
            startWorkers(context);
            if (101 == request.getType() || 100 == request.getType()) {
                synchronized (mediaQueue) {
                    switch (position) {
                    case 1:
                        mediaQueue.insertElementAt(request, 0);
                        mediaQueue.notify();
                        break;
                    case 0:
                        mediaQueue.addElement(request);
                        mediaQueue.notify();
                        break;
                    default:
                        break;
                    }
                }
            } else {
                synchronized (universalQueue) {
                    switch (position) {
                    case 1:
                        universalQueue.insertElementAt(request, 0);
                        universalQueue.notify();
                        break;
                    case 0:
                        universalQueue.addElement(request);
                        universalQueue.notify();
                        break;
                    default:
                        break;
                    }
                }

            }
        }
    }
}
