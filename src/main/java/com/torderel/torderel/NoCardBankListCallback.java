/*
 * Turns the reply to a bank-list request into a message for the activity's handler. Failures found
 * before parsing send a bare 1011. Status 1 with banks delivers an ArrayList of BankCardModel
 * under 1001, and status 1 with no banks sends 1059. Status 306 or 886 gives 886, and any other
 * status gives 1011 with the "remark" text as obj.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NoCardBankListCallback extends JsonResponseHandler {
    final SignedBaseInfoActivity activity;

    NoCardBankListCallback(SignedBaseInfoActivity activity) {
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
        AppLog.debug("SignedBaseInfoActivity", "getNoCardSupportBankList  response:" + response.toString());
        // The message comes from the same handler, so each branch below only fills in what and obj
        // and shares the single send at the end; the empty-list branch is the one that sends
        // early.
        Message message = activity.handler.obtainMessage();
        int status = JsonUtil.optInt(response,"status");
        if (status == 1) {
            JSONArray array = JsonUtil.optJSONArray(response,"bankList");
            if (array == null || array.length() <= 0) {
                message.what = 1059;
                message.sendToTarget();
                return;
            }
            ArrayList<BankCardModel> datas = new ArrayList<BankCardModel>();
            // Entries are parsed in array order, so three entries in bankList give a three-element
            // list whose positions match the server's order.
            for (int i = 0; i < array.length(); i++) {
                datas.add(BankCardModel.parseBank(JsonUtil.optJSONObjectAt(array,i)));
            }
            message.what = 1001;
            message.obj = datas;
        } else {
            if (status == 306
                    || status == 886) {
                message.what = 886;
            } else {
                String remark = JsonUtil.optString(response, "remark");
                message.what = 1011;
                message.obj = remark;
            }
        }
        activity.handler.sendMessage(message);
    }
}
