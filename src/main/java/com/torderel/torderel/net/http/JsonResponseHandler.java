/*
 * Decodes response bytes as UTF-8 text, parses them into a JSONObject through JsonUtil, logs the
 * result and passes it, with the caller's extra data, to the subclass's onJsonResponse.
 */
package com.torderel.torderel.net.http;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.JsonUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class JsonResponseHandler implements ResponseCallback{

    /**
     * Null bytes give a null object. The encoding catch only satisfies the checked exception,
     * since UTF-8 is always available.
     */
    private JSONObject parseJson(byte[] responseCont) {
        JSONObject response = null;
        if (responseCont != null) {
            try {
                String responseTxt = new String(responseCont, "UTF-8");
                response = JsonUtil.parseJsonObject(responseTxt);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public abstract void onJsonResponse(Request request, JSONObject response, JSONObject myData);

    @Override
    public void onResponse(Request request, byte[] responseCont, JSONObject myData) {
        JSONObject response = parseJson(responseCont);
        AppLog.debug("JsonResponse", (null == response ? "json 返回结果为null" : response.toString()));
        // Subclasses must handle a null response.
        onJsonResponse(request, response, myData);
    }

}
