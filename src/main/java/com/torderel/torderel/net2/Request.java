/*
 * Contract for one HTTP request as the dispatcher reads it: a type choosing queue and body form, a
 * url, params or a multipart entity, a gzip flag and a result callback.
 */
package com.torderel.torderel.net2;

import com.torderel.torderel.net.http.MultipartEntity;

import org.json.JSONObject;

public interface Request {
    public abstract void setType(int type);
    public abstract void setMultipartEntity(MultipartEntity entity);
    public abstract void setCallback(ResponseCallback callback);
    public abstract void setUrl(String url);
    public abstract void setParams(JSONObject params);
    public abstract boolean isGzip();
    public abstract int getType();
    public abstract ResponseCallback getCallback();
    public abstract String getUrl();
    public abstract byte[] getBody();
    public abstract MultipartEntity getMultipartEntity();
    public abstract String getData();
}
