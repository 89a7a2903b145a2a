/*
 * Turns the server's reply to a visiting-card request into one message for
 * activity.messageHandler. Malformed replies become 1011. Status 1 becomes 1001 carrying both
 * image URLs, 886 or 306 becomes 886 for login, and anything else becomes 1012 carrying the server
 * remark.
 */
package com.torderel.torderel;

import android.text.TextUtils;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class QrVisitingCardResponseHandler extends JsonResponseHandler {

    final QrVisitingCardActivity activity;

    QrVisitingCardResponseHandler(QrVisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(
            Request request,
            JSONObject jsonResponse,
            JSONObject secondJson
    ) {
        // A reply with a second JSON part, or one lacking "status", is reported as the plain
        // failure 1011.
        if (CommonUtils.isSecondJsonPresent(jsonResponse, secondJson) ||
                !jsonResponse.has("status")) {
            activity.messageHandler.obtainMessage(1011).sendToTarget();
            return;
        }

        AppLog.debug("QrVisitingCardActivity", "createUserQr " + "response: " + jsonResponse.toString());
        int result = JsonUtil.getInt(
                jsonResponse,
                "status"
        );
        if (result == 1) {

            String path = JsonUtil.optString(
                    jsonResponse,
                    "qrEmailImageUrl"
            );
            String cardPath = JsonUtil.optString(
                    jsonResponse,
                    "qrcodeUrl"
            );
            // Both URLs travel as a single comma-joined string with the card URL first. An empty
            // image URL leaves a trailing comma, so the card URL "a" with no image URL becomes
            // "a,".
            activity.messageHandler.obtainMessage(1001, cardPath + "," + (TextUtils.isEmpty(path) ? "" : path)).sendToTarget();

        } else if (
                result == 886 ||
                        result == 306
                ) {
            activity.messageHandler.obtainMessage(886).sendToTarget();

        } else {
            activity.messageHandler.obtainMessage(
                    1012,
                    JsonUtil.optString(jsonResponse, "remark")
            ).sendToTarget();
        }

    }

}
