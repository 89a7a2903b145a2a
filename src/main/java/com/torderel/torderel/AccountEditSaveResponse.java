/*
 * Turns the JSON reply of a profile save into one message on a Handler: status 1 sends what 1001,
 * status 886 or 306 sends 886, another status sends 1012 with the server's remark as obj, and a
 * malformed reply or a blank remark sends 1011. The one-argument constructor takes the handler
 * from AccountEditActivity and fixed log labels, while the three-argument one lets a caller supply
 * all three.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class AccountEditSaveResponse extends JsonResponseHandler {

    final Handler handler;
    private final String logTag, request;

    AccountEditSaveResponse(AccountEditActivity activity) {
        this(activity.handler, "AccountEditActivity", "saveUserProfileToServer");
    }

    AccountEditSaveResponse(Handler handler, String logTag, String request) {
        this.handler = handler;
        this.logTag = logTag;
        this.request = request;
    }

    @Override
    public void onJsonResponse(Request req, JSONObject json, JSONObject secondJson) {
        // A second JSON object or a missing status key ends here with 1011, before anything is
        // logged.
        if ((CommonUtils.isSecondJsonPresent(json, secondJson))
                || (!json.has("status"))) {
            this.handler.sendEmptyMessage(1011);
        } else {
            AppLog.debug(logTag, request + " response: " + json.toString());
            Message msg = handler.obtainMessage();
            int respStatus = JsonUtil.optInt(json, "status");
            if (respStatus == 1) {
                msg.what = 1001;
            } else if ((respStatus == 886)
                    || (respStatus == 306)) {
                msg.what = 886;
            } else {
                String remark = JsonUtil.optString(json, "remark");
                // For example, status 500 with remark "busy" sends 1012 carrying "busy", and
                // status 500 with no usable remark sends 1011.
                if (!CommonUtils.isValidString(remark)) {
                    msg.what = 1011;
                } else {
                    msg.obj = remark;
                    msg.what = 1012;
                }
            }
            this.handler.sendMessage(msg);
        }
    }

}
