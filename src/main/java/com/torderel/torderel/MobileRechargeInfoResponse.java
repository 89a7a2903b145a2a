/*
 * Handles the reply to the mobile recharge info query for PhoneRechargeActivity and reports
 * through the activity's handler. Status 1 with non-blank merName, merId and payMoney sends what
 * 1002 with those three strings as an array. A malformed reply, or a status-1 reply missing any of
 * those fields, sends 1011. Any other status sends 1012 with the remark text.
 */
package com.torderel.torderel;

import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class MobileRechargeInfoResponse extends JsonResponseHandler {

    final PhoneRechargeActivity activity;

    MobileRechargeInfoResponse(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request req, JSONObject json,
            JSONObject secondJson) {
        if ((CommonUtils.isSecondJsonPresent(json, secondJson))
                || (!json.has("status"))) {
            activity.handler.sendEmptyMessage(1011);
        } else {
            AppLog.debug("PhoneRechargeActivity",
                    "queryMobileRechargeInfo response :" + json.toString());
            switch (JsonUtil.optInt(json, "status")) {
                case 1:
                    String merName = JsonUtil.optString(json, "merName");
                    String merId = JsonUtil.optString(json, "merId");
                    String payMoney = JsonUtil.optString(json, "payMoney");

                    if (CommonUtils.isValidString(merName)
                            && CommonUtils.isValidString(merId)
                            && CommonUtils.isValidString(payMoney)) {
                        // The receiver depends on this order: index 0 is merName, 1 is merId and 2
                        // is payMoney. PhoneRechargeHandler passes 1002 messages to
                        // phoneQuerySuccessCallback.
                        String[] result = { merName, merId, payMoney };
                        activity.handler.obtainMessage(1002, result)
                                .sendToTarget();
                    } else {
                        activity.handler.sendEmptyMessage(1011);
                    }
                    break;
                default:
                    // Unlike the status-1 path, the remark is forwarded without a validity check,
                    // so obj may be blank.
                    String errorMsg = JsonUtil.optString(json, "remark");
                    activity.handler.obtainMessage(1012, errorMsg)
                            .sendToTarget();
                    break;
            }
        }
    }

}
