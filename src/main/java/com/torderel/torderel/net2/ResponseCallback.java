/*
 * Gets a request's result: bytes on success, else a JSON code and message.
 */
package com.torderel.torderel.net2;

import org.json.JSONObject;

public interface ResponseCallback {
    void onResponse(Request request, byte[] bibytes, JSONObject json);
}
