/*
 * Handles the reply to a no-card transfer cancel request and reports it to the activity held by
 * the submitting listener. Status 1 becomes 100999, 306 or 886 become 886, and other statuses
 * become 100011. A second JSON object or a missing status sends a bare 1011. Every status path
 * carries a RecordInfo with the error code and message text as obj.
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

class NoCardTransferCancelCallback extends JsonResponseHandler {
    final SignedInfoSubmitListener submitListener;

    NoCardTransferCancelCallback(SignedInfoSubmitListener submitListener) {
        super();
        this.submitListener = submitListener;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject response, JSONObject responseExtra) {
        if (CommonUtils.isSecondJsonPresent(response, responseExtra)) {
            submitListener.activity.handler.sendEmptyMessage(1011);
            return;
        }
        if (!response.has("status")) {
            submitListener.activity.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("SignedInfoActivity", "noCardTransferUserCancel  response:" + response.toString());
        // The activity is reached through the listener that issued the request, so this callback
        // relies on that listener's activity field.
        Message message = submitListener.activity.handler.obtainMessage();
        int status = JsonUtil.optInt(response,"status");
        if (status == 1) {
            message.what = 100999;
        } else {
            if (status == 306
                    || status == 886) {
                message.what = 886;
            } else {
                message.what = 100011;
            }
        }
        // The RecordInfo is built after the status decision, so even the 886 message carries it,
        // although SignedInfoHandler's 886 case does not read obj.
        RecordInfo info = new RecordInfo();
        String errorCode = JsonUtil.optString(response, "remark");
        String errorDetail = JsonUtil.optString(response,"torderelErrorCode");
        String respMsg = JsonUtil.optString(response,"respMsg");
        // The label is always "torderelErrorCode". The detail prefers "respMsg" and falls back to
        // "remark" only when respMsg is not a valid string.
        info.setLabel(errorDetail);
        if (CommonUtils.isValidString(respMsg)) {
            info.setDetail(respMsg);
        } else {
            info.setDetail(errorCode);
        }
        message.obj = info;
        submitListener.activity.handler.sendMessage(message);
    }
}
