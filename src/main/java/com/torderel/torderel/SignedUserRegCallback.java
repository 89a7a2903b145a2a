/*
 * Maps the reply to a user registration request onto a message for the safety-filter activity.
 * Status 1 and the listed error statuses are sent with a RecordInfo whose count mirrors the
 * message code. Any other status is sent as 1011 with the bare remark string.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class SignedUserRegCallback extends JsonResponseHandler {
    final SignedSafetyFilterActivity activity;

    SignedUserRegCallback(SignedSafetyFilterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject response, JSONObject responseExtra) {
        if (CommonUtils.isSecondJsonPresent(response, responseExtra)) {
            activity.handler.sendEmptyMessage(1011);
            return;
        }
        if (!response.has("status")) {
            activity.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("SignedSafetyFilterActivity", "signedUserReg  response:" + response.toString());
        Message message = activity.handler.obtainMessage();
        int status = JsonUtil.optInt(response,"status");
        RecordInfo info = new RecordInfo();
        String remark = JsonUtil.optString(response,"remark");
        if (status == 1) {
            info.setCount(1001);
            message.what = 1001;
        } else {
            // Statuses 306, 886, 700, 701, 705 and 0 pass through unchanged as message codes, so
            // status 705 arrives as what=705.
            if (status == 306
                    || status == 886) {
                info.setCount(status);
                message.what = status;
            } else if (status == 701
                    || status == 700
                    || status == 0
                    || status == 705) {
                info.setCount(status);
                message.what = status;
            } else {
                // This branch sends at once with the remark string as obj, while the other paths
                // carry a RecordInfo.
                info.setCount(1011);
                message.what = 1011;
                message.obj = remark;
                message.sendToTarget();
                return;
            }
        }
        // The remark is the default detail and is replaced by respMsg whenever respMsg is a valid
        // string.
        info.setDetail(remark);
        String errorCode = JsonUtil.optString(response,"torderelErrorCode");
        info.setLabel(errorCode);
        String respMsg = JsonUtil.optString(response,"respMsg");
        if (CommonUtils.isValidString(respMsg)) {
            info.setDetail(respMsg);
        }
        // The RecordInfo status is fixed at -1 for every message sent from this point.
        info.setStatus(-1);
        message.obj = info;
        activity.handler.sendMessage(message);
    }
}
