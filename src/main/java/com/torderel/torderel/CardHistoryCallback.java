/*
 * Converts the card history reply into a list of CcardHistoryModel posted under 110001, and
 * reports every other outcome with its own code. Unlike the keyed-object lists in the box and QR
 * order callbacks, the entries here come from a JSON array named "cards".
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CardHistoryCallback extends JsonResponseHandler {
    final Handler handler;

    CardHistoryCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        AppLog.debug("ServiceProvider", "getCardHistoryFromServer  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        if (status == 1) {
            JSONArray cards = JsonUtil.optJSONArray(json, "cards");
            // A missing or empty array counts as no history and sends 7, the same code a server
            // status of 7 produces.
            if (cards == null || cards.length() <= 0) {
                this.handler.sendEmptyMessage(7);
            } else {
                List<CcardHistoryModel> cardHistories = new ArrayList<>();
                // Entries for which parse returns null are skipped. If every entry is skipped the
                // outcome is again 7 rather than an empty list, so 110001 always carries at least
                // one item.
                for (int i = 0; i < cards.length(); i++) {
                    CcardHistoryModel cardHistoryModel = CcardHistoryModel.parse(JsonUtil.optJSONObjectAt(cards, i));
                    if (cardHistoryModel != null) {
                        cardHistories.add(cardHistoryModel);
                    }
                }
                if (cardHistories.size() > 0) {
                    this.handler.obtainMessage(110001, cardHistories).sendToTarget();
                } else {
                    this.handler.obtainMessage(7).sendToTarget();
                }
            }
        } else if (status == 7) {
            this.handler.obtainMessage(7).sendToTarget();
        } else if (status == 886 || status == 306) {
            this.handler.obtainMessage(886).sendToTarget();
        } else {
            // Unlisted statuses send 1011 with the remark as obj, unlike the malformed-reply path
            // above, which sends 1011 with no obj.
            this.handler.obtainMessage(1011, JsonUtil.optString(json, "remark")).sendToTarget();
        }
    }
}
