/*
 * Turns the JSON reply to a QR card lookup into one message for activity.vCardHandler. Malformed
 * replies become code 1011 without a remark. A well-formed reply maps its status to a message
 * code, carrying a Payee on success or the server remark on unrecognised statuses.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.Payee;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class QrVCardInfoResponseHandler extends JsonResponseHandler {

    final QrVCardOrderActivity activity;

    QrVCardInfoResponseHandler(QrVCardOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(
            Request request,
            JSONObject jsonResponse,
            JSONObject secondJson
    ) {
        // A reply with a second JSON part, or one lacking "status", counts as failure and is sent
        // as 1011 with a null obj.
        if (CommonUtils.isSecondJsonPresent(jsonResponse, secondJson) ||
                !jsonResponse.has("status")) {
            activity.vCardHandler.sendEmptyMessage(1011);
            return;
        }

        AppLog.debug("QrVCardOrderActivity","getQrpInfoFromServer  " + "response:" + jsonResponse.toString());

        Message msg = activity.vCardHandler.obtainMessage();
        int resultStatus = JsonUtil.getInt(jsonResponse, "status");
        // Status 1 becomes 1001 with the parsed Payee, and 308 passes through to the handler's
        // default branch. Both 886 and 306 become 886, which sends the user to login. For example,
        // status 306 becomes message 886 and opens the login screen. Any other status becomes 1011
        // carrying the "remark" text.
        if (resultStatus == 1) {
            Payee payee = Payee.fromJson(jsonResponse);
            msg.what = 1001;
            msg.obj = payee;

        } else if (resultStatus == 308) {
            msg.what = 308;
        } else if (
                resultStatus == 886 ||
                        resultStatus == 306) {
            msg.what = 886;
        } else {
            msg.what = 1011;
            msg.obj = JsonUtil.optString(jsonResponse, "remark");
        }
        activity.vCardHandler.sendMessage(msg);
    }
}
