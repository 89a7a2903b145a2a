/*
 * Maps a two-key JSON object to a city id and name; the object prints as the name alone.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class CityModel {
    private String cityId;
    private String cityName;

    public static CityModel parse(JSONObject json) {
        CityModel model = null;
        // Only the key count is checked, not the key names. {"cityId":"1","cityName":"A","x":0}
        // gives null, and so do {} and null. {"a":1,"b":2} passes and reaches the optString reads.
        if (json == null || json.length() != 2) {
            return model;
        }
        model = new CityModel();
        model.setCityId(JsonUtil.optString(json, "cityId"));
        model.setCityName(JsonUtil.optString(json, "cityName"));
        return model;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
