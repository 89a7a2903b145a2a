/*
 * Sends message 1007 to the Handler whatever the reply contains: neither the status nor the second
 * JSON object is examined, so every call of onJsonResponse yields the same empty message.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class FixedMessageCallback extends JsonResponseHandler {
        final Handler handler;

        FixedMessageCallback(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void onJsonResponse(Request request, JSONObject response, JSONObject responseExtra) {
            // ignore the response status for fixed message
            handler.sendEmptyMessage(1007);
        }
    }
