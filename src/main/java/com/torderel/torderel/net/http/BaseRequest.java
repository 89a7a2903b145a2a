/*
 * Holds the settings of one request and turns its JSON params into a URL-encoded form body.
 * Setters fill the fields, and the dispatcher and its workers read them back through the Request
 * getters. getBody builds the bytes on demand from whatever params are current.
 */
package com.torderel.torderel.net.http;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONObject;

public class BaseRequest implements Request {
    private JSONObject params = null;
    private String url = null;
    private ResponseCallback callback = null;
    private int type = 0;
    @SuppressWarnings("unused")
    private int priority = 1;
    private String data;
    private MultipartEntity multipartEntity;

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setMultipartEntity(MultipartEntity mpEntity) {
        this.multipartEntity = mpEntity;
    }

    @Override
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setParams(JSONObject params) {
        this.params = params;
    }

    /**
     * Gzip is signalled through the params themselves: true only when the "gz" entry reads exactly
     * "compression". With no params, or any other value, the worker reads the response without
     * unzipping.
     */
    @Override
    public boolean isGzip() {
        boolean gz = false;
        if (params != null) {
            String s = JsonUtil.optString(params, "gz");
            if (s != null && s.equals("compression")) {
                gz = true;
            }
        }
        return gz;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public ResponseCallback getCallback() {
        return callback;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Returns the UTF-8 bytes of encodeParams, or null when no params are set, so the caller
     * attaches no entity. An encoding failure is only printed and also yields null.
     */
    @Override
    public byte[] getBody() {
        byte[] data = null;
        try {
            if (params != null)
                data = encodeParams().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public MultipartEntity getMultipartEntity() {
        return multipartEntity;
    }

    @Override
    public String getData() {
        return data;
    }

    /**
     * Joins every key as key=value& with each value URL-encoded as UTF-8, keeping the trailing
     * '&': params {"q":"a b"} give "q=a+b&". Returns an empty string when params are null or hold
     * no keys.
     */
    public String encodeParams() {
        if (params == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        String[] keys = JsonUtil.keysOf(params);
        if (keys == null || keys.length == 0) {
            return "";
        }
        Vector<String> paramToSign = new Vector<String>();
        for (String key : keys) {
            String value = JsonUtil.optString(params, key);
            try {
                result.append(key).append('=')
                        .append(URLEncoder.encode(value, "utf-8")).append('&');
            } catch (UnsupportedEncodingException e) {
                result.append(key).append('=').append(URLEncoder.encode(""))
                        .append('&');
                e.printStackTrace();
            }
            paramToSign.add(key + "=" + value);
        }
        return result.toString();
    }
}
