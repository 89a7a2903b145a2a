/*
 * Converts the reply to a registration-info lookup into a handler message for SignedInfoActivity.
 * With status 1, the "userRegInfo" object is parsed into a BankCardModel and sent under 1001.
 * Status 306 or 886 becomes 886, and other statuses become 1011 carrying the "remark" string. A
 * second JSON object or a missing status gives a bare 1011.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class NoCardTransferRegInfoCallback extends JsonResponseHandler {
    final SignedInfoActivity activity;

    NoCardTransferRegInfoCallback(SignedInfoActivity activity) {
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
        AppLog.debug("SignedInfoActivity", "noCardTransferUserRegInfo  response:" + response.toString());
        Message message = activity.handler.obtainMessage();
        int status = JsonUtil.optInt(response,"status");
        if (status == 1) {
            // The parsed card is passed on as is; SignedInfoHandler checks it for null before
            // filling its views and enabling the confirm button.
            JSONObject object = JsonUtil.optJSONObject(response,"userRegInfo");
            BankCardModel card = BankCardModel.parseCard(object);
            message.what = 1001;
            message.obj = card;
        } else {
            if (status == 306
                    || status == 886) {
                message.what = 886;
            } else {
                // Here obj is the remark string, while the early returns above send 1011 with no
                // obj, so receivers must accept both forms.
                String remark = JsonUtil.optString(response, "remark");
                message.what = 1011;
                message.obj = remark;
            }
        }
        activity.handler.sendMessage(message);
    }
}
