package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

/**
 * Maps the change-password reply to handler messages: 1 as 1001, 886/306 as 886, a remark as 1012
 * and anything else as 1011.
 */
class AccountChangePwdResponseHandler extends JsonResponseHandler {

    final AccountChangePwdActivity activity;

    AccountChangePwdResponseHandler(AccountChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request req, JSONObject json, JSONObject secondJson) {
        if ((CommonUtils.isSecondJsonPresent(json, secondJson))
                || (!json.has("status"))) {
            this.activity.handler.sendEmptyMessage(1011);
        } else {
            AppLog.debug("AccountChangePwdActivity",
                    "modifyLoginPassword response: " + json.toString());
            Message msg = activity.handler.obtainMessage();
            int respStatus = JsonUtil.optInt(json, "status");
            if (respStatus == 1) {
                msg.what = 1001;
            } else if ((respStatus == 886)
                    || (respStatus == 306)) {
                msg.what = 886;
            } else {
                String remark = JsonUtil.optString(json, "remark");
                if (!CommonUtils.isValidString(remark)) {
                    msg.what = 1011;
                } else {
                    msg.obj = remark;
                    msg.what = 1012;
                }
            }
            this.activity.handler.sendMessage(msg);
        }
    }

}
