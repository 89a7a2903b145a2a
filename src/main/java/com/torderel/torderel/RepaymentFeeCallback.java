/*
 * Turns the fee query's JSON reply into one message for repaymentHandler. Status 1 gives 1001 with
 * a FeeInfo, status 886 or 306 gives 886, and any other status gives 1011 carrying the remark
 * text.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.FeeInfo;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class RepaymentFeeCallback extends JsonResponseHandler {
	final CreditRepaymentActivity activity;
	RepaymentFeeCallback(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
		// When isSecondJsonPresent holds or the reply has no status field, 1011 is sent with no
		// remark. The return keeps the code below from reading that reply.
		if (CommonUtils.isSecondJsonPresent(response, error) || !response.has("status")) {
			activity.repaymentHandler.sendEmptyMessage(1011);
			return;
		}
		
		Message msg = activity.repaymentHandler.obtainMessage();
		AppLog.debug("CreditRepaymentActivity", "getCreditRepaymentFeeFromServer  response:" + response.toString());
		int status = JsonUtil.optInt(response,"status");
		if (status == 1) {
			FeeInfo feeInfo = FeeInfo.fromJson(response);
			msg.what = 1001;
			msg.obj = feeInfo;
		}
		else if (status == 886 || status == 306) {
			msg.what = 886;
		}
		else {
			String rs = JsonUtil.optString(response,"remark");
			msg.what = 1011;
			msg.obj = rs;
		}
		activity.repaymentHandler.sendMessage(msg);
	}
}
