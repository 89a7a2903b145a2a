/*
 * Turns the fee-query JSON reply into a Message for the activity's feeHandler, which handles the
 * result. A reply that CommonUtils.isSecondJsonPresent flags, or one with no "status", becomes an
 * empty message 1011. Otherwise, status 1 yields 1001 with the fee in the pair's key, 886 or 306
 * yield 886, and any other status yields 1029 with the error description in the pair's value.
 */
package com.torderel.torderel.app.supertransfer;

import android.os.Message;

import com.torderel.torderel.model.KeyValuePair;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class FeeQueryCallback extends JsonResponseHandler {
    final SuperTransferActivity activity;

    FeeQueryCallback(SuperTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject message) {
        if (CommonUtils.isSecondJsonPresent(json, message) || !json.has("status")) {
            activity.feeHandler.sendEmptyMessage(1011);
        } else {
            AppLog.debug("SuperTransferActivity", "getSuperTransferFeeFromServer response :"
                    + json.toString());
        	Message msg = activity.feeHandler.obtainMessage();
            int status = JsonUtil.optInt(json, "status");
            KeyValuePair payFee = new KeyValuePair();
            if (status == 1) {
                payFee.setKey(JsonUtil.optString(json, "fee"));
            	msg.what = 1001;
            } else if (status == 886 || status == 306) {
            	// both statuses are reported to the handler as 886
            	msg.what = 886;
            } else {
            	payFee.setValue(JsonUtil.optString(json, "torderelErrorDesc"));
            	msg.what = 1029;
            }
            // Every message except 1011 carries a KeyValuePair that is empty apart from the field
            // its branch set.
            msg.obj = payFee;
            activity.feeHandler.sendMessage(msg);
        }
    }
}
