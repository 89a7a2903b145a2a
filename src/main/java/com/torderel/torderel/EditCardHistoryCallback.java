/*
 * Reports the result of a card history edit and, on success, hands back the card id and name the
 * caller sent, so the receiver can update its copy without parsing the reply.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import org.json.JSONObject;

final class EditCardHistoryCallback extends JsonResponseHandler {
    final Handler handler;
    final String cardId;
    final String cardName;

    EditCardHistoryCallback(Handler handler, String cardId, String cardName) {
        this.handler = handler;
        this.cardId = cardId;
        this.cardName = cardName;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("ServiceProvider", "editCardHistory  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        if (status == 1) {
            // obj is a two-element String array, with the id at index 0 and the name at index 1.
            this.handler.obtainMessage(1056, new String[]{this.cardId, this.cardName}).sendToTarget();
        } else if (status == 886 || status == 306) {
            this.handler.obtainMessage(886).sendToTarget();
        } else {
            // Other statuses send 1012 with no remark attached, while 306 and 886 both become 886.
            this.handler.obtainMessage(1012).sendToTarget();
        }
    }
}
