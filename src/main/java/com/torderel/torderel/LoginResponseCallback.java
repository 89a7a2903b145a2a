/*
 * Turns LoginActivity's login response into handler messages. A response flagged by
 * CommonUtils.isSecondJsonPresent, or one without a status field, sends 1011. Otherwise status 1
 * sends 1001 with a ProductSelection built from the parsed user and names, and any other status
 * sends 1012 with the names.
 */
package com.torderel.torderel;

import com.torderel.torderel.model.ProductSelection;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class LoginResponseCallback extends JsonResponseHandler {
	
	final LoginActivity activity;
	
	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request req, JSONObject resp, JSONObject headers) {
		
		if (CommonUtils.isSecondJsonPresent(resp, headers) || !resp.has("status")) {
			activity.handler.sendEmptyMessage(1011);
			return;
		} 
		
		AppLog.debug("LoginActivity", "doLogin response:" + resp.toString());
		int result = JsonUtil.optInt(resp, "status");
		// parseVerifyResult runs for every status, so its names reach the handler on both success
		// and failure.
		String[] names = activity.parseVerifyResult(resp, result);
		if (result == 1) {
			ProductSelection ps = new ProductSelection();

			UserModel user = UserModel.parse(resp);
			ps.setProduct(user);

			ps.setNames(names);

			activity.handler.obtainMessage(1001, ps)
					.sendToTarget();
		} else {
			activity.handler.obtainMessage(1012, names)
					.sendToTarget();
		}
	}
}
