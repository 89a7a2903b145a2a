/*
 * Maps a two-key JSON object to a province id and name; the object prints as the name.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class ProvinceModel {
    private String provinceId;
    private String provinceName;

    public static ProvinceModel parse(JSONObject json) {
        ProvinceModel model = null;
        // Parsing requires exactly two keys, whatever their names.
        // {"provinceId":"1","provinceName":"B","extra":true} returns null, as do null and an empty
        // object.
        if (json == null || json.length() != 2) {
            return model;
        }
        model = new ProvinceModel();
        model.setProvinceId(JsonUtil.optString(json, "provinceId"));
        model.setProvinceName(JsonUtil.optString(json, "provinceName"));
        return model;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public String toString() {
        return provinceName;
    }
}
