package com.torderel.torderel;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.util.CommonUtils;

import org.json.JSONObject;

class QqPayCheckCallback extends JsonResponseHandler {
    final ConfirmRepaymentActivity activity;

    QqPayCheckCallback(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject response, JSONObject errorResponse) {
        if (response == null) {
            activity.uiHandler.sendEmptyMessage(1011);
            return;
        } else {
            AppLog.error("ConfirmRepaymentActivity", "qqPayCheck:" + response.toString());
            String[] data = null;
            if (errorResponse != null) {
                data = new String[5];
                data[1] = "box-20021";
                activity.uiHandler.obtainMessage(1012, data).sendToTarget();
            } else {
                if (!response.has("payResult")) {
                    activity.uiHandler.sendEmptyMessage(1011);
                } else {
                    int payResult = JsonUtil.optInt(response, "payResult");
                    if (payResult == 1) {
                        activity.uiHandler.obtainMessage(1054).sendToTarget();
                    } else {
                        String desc = JsonUtil.optString(response, "torderelErrorDesc");
                        if (!CommonUtils.isValidString(desc)) {
                            desc = JsonUtil.optString(response, "errorDesc");
                        }
                        String torderelErrorCode = JsonUtil.optString(response, "torderelErrorCode");
                        String errorCode = !CommonUtils.isValidString(torderelErrorCode) ? JsonUtil.optString(
                            response, "errorCode") : torderelErrorCode;
                        data = new String[] { JsonUtil.optString(response, "money"),
                                              errorCode, desc, payResult + "", desc };
                        activity.uiHandler.obtainMessage(1055, data).sendToTarget();
                    }
                }
            }
        }
    }
}
