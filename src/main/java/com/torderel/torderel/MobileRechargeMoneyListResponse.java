/*
 * Parses the list of recharge amounts for PhoneRechargeActivity and posts it to the activity's
 * handler. On status 1, each non-blank entry of the proMoney array is passed through
 * CommonUtils.formatAmount and collected in array order. A non-empty list goes out as what 1001
 * with the ArrayList as obj, which PhoneRechargeHandler hands to handleOperatorList. A malformed
 * reply, another status, a missing or empty array, or an array of only blank entries sends 1011.
 */
package com.torderel.torderel;

import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MobileRechargeMoneyListResponse extends JsonResponseHandler {

    final PhoneRechargeActivity activity;

    MobileRechargeMoneyListResponse(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request req, JSONObject json,
            JSONObject secondJson) {
        if ((CommonUtils.isSecondJsonPresent(json, secondJson))
                || (!json.has("status"))) {
            this.activity.handler.sendEmptyMessage(1011);
        } else {
            AppLog.debug("PhoneRechargeActivity",
                    "getMobileRechargeMoneyList response :" + json.toString());
            switch (JsonUtil.optInt(json, "status")) {
                case 1:
                    JSONArray jsonArray = JsonUtil.optJSONArray(json, "proMoney");
                    // A null or empty array ends the status-1 case early with 1011 instead of
                    // building an empty list.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        activity.handler.sendEmptyMessage(1011);
                        break;
                    }
                    ArrayList<String> amounts = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String amount = JsonUtil.optStringAt(jsonArray, i);
                        if (CommonUtils.isValidString(amount)) {
                            amounts.add(CommonUtils.formatAmount(amount));
                        }
                    }
                    // Blank entries are skipped, so ["10", "", "50"] yields two amounts. Only when
                    // every entry is skipped does this fall to 1011.
                    if (amounts.size() > 0) {
                        activity.handler.obtainMessage(1001, amounts)
                                .sendToTarget();
                    } else {
                        activity.handler.sendEmptyMessage(1011);
                    }
                    break;
                default:
                    activity.handler.sendEmptyMessage(1011);
                    break;
            }
        }
    }

}
