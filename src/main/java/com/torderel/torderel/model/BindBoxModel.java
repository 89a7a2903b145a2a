/*
 * Wraps the box id and bind time from a bind-box reply; parse returns null for a null object and
 * otherwise copies both keys as strings through JsonUtil.optString.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

/**
 * 用于封装绑定盒子成功时返回的盒子数据(boxId,绑定时间)
 */
public class BindBoxModel {
    private String boxId;
    private String bindTime;

    public static BindBoxModel parse(JSONObject json) {
        BindBoxModel model = null;
        if (json == null) {
            return model;
        }
        model = new BindBoxModel();
        model.setBoxId(JsonUtil.optString(json, "boxId"));
        model.setBindTime(JsonUtil.optString(json, "bindTime"));
        return model;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    /**
     * bindTime has a setter but no getter, so outside this class its value is visible only through
     * toString.
     */
    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    @Override
    public String toString() {
        return "BindBoxModel [bindTime=" + bindTime + ", boxId=" + boxId + "]";
    }
}
