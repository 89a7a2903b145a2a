/*
 * Sends queued requests one at a time on a background thread. Several workers share one queue
 * Vector and its monitor, and each takes the head under the lock. Outside the lock it builds the
 * POST, sends it on the dispatcher's shared client and reports back through the request's
 * callback: bytes on a 200 response, a JSON error code on failure. The running and draining flags
 * control when the loop stops.
 */
package com.torderel.torderel.net.http;

import android.content.Context;

import com.torderel.torderel.net.ApiException;
import com.torderel.torderel.net.ResponseException;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

class WorkerThread extends Thread {
    private Context context;
    /**
     * Clearing running while draining is set lets the worker finish what is queued and then exit;
     * clearing both stops it once its current pass ends.
     */
    protected boolean running = true;
    protected boolean draining = false;
    private Vector<Request> queue = null;

    public WorkerThread(Context context, Vector<Request> queue) {
        this.queue = queue;
        this.context = context;
        // 5 is Thread.NORM_PRIORITY.
        this.setPriority(5);
    }

    @Override
    public void run() {
        Request request = null;
        while (running || draining) {
            synchronized (queue) {
                if (queue.size() > 0) {
                    request = queue.remove(0);
                    AppLog.verbose("android_conn_test", "-------从队列中提取待发送请求");
                } else if (draining) {
                    draining = false;
                    return;
                } else {
                    try {
                        // Releases the lock until an enqueue notifies. continue then re-checks the
                        // loop flags and the queue, since another worker may have taken the
                        // request first.
                        queue.wait();
                        continue;
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker: the flag is restored, and the null request
                        // makes the thread return below.
                        request = null;
                        Thread.currentThread().interrupt();
                    }
                }
            }
            if (request == null) {
                return;
            }

            HttpRequestBase hr = null;
            ResponseCallback callback = request.getCallback();
            HttpResponse res = null;
            try {
                hr = HttpDispatcher.buildRequest(context, request);
                AppLog.verbose("android_conn_test", "-------发送请求 " + hr.getURI());

                long start = System.currentTimeMillis();
                res = HttpDispatcher.sharedClient.execute(hr);
                long end = System.currentTimeMillis();
                AppLog.verbose("android_conn_test", "-------收到响应: " + res.getStatusLine().toString());
                AppLog.verbose("android_conn_test", "-------用时 " + (end - start));

                long responseStart = System.currentTimeMillis();
                int statusCode = res.getStatusLine().getStatusCode();
                // Throws for any status other than 200, so failures reach the catch blocks below.
                HttpDispatcher.checkStatus(statusCode, res);
                if (statusCode == 200) {
                    InputStream is = res.getEntity().getContent();
                    if (request.isGzip()) {
                        is = new GZIPInputStream(is);
                    }
                    byte[] bibytes = CommonUtils.readStreamToBytes(is);
                    // A worker that is no longer running drops a successful result without calling
                    // back.
                    if (callback != null && running) {
                        callback.onResponse(request, bibytes, null);
                    }
                } else {
                    HttpDispatcher.notifyResult(request, -99, "HttpException");
                }
                long responseEnd = System.currentTimeMillis();
                AppLog.verbose("android_conn_test", "-------网络响应处理完毕 用时：" + (responseEnd - responseStart));
            } catch (IOException e) {
                AppLog.error("android_conn_test", "IOException = " + e.toString());
                HttpDispatcher.notifyResult(request, -97, "IOException");
            } catch (ResponseException e) {
                AppLog.error("android_conn_test", "ResponseException = " + e.toString());
                HttpDispatcher.notifyResult(request, -98, "ResponseException");
            } catch (ApiException e) {
                AppLog.error("android_conn_test", "HttpException = " + e.toString());
                HttpDispatcher.notifyResult(request, -99, "HttpException");
            } finally {
                // Aborting and consuming the entity release the pooled connection so other workers
                // can reuse it; errors here are only logged.
                try {
                    hr.abort();
                    if (res != null) {
                        HttpEntity entity = res.getEntity();
                        if (entity != null) {
                            entity.consumeContent();
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("android_conn_test", "exception = " + e.toString());
                }
            }
        }
    }
}
