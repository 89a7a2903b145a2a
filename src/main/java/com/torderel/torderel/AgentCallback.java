/*
 * Turns a JSON agent-company list reply into a handler message. An error reply, a missing status
 * or a status other than 1 sends 1011. Status 1 with no items sends 1015, and status 1 with items
 * sends 1005 carrying a list of MerchantModel.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class AgentCallback extends JsonResponseHandler {

	final Handler handler;

	AgentCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
		if (CommonUtils.isSecondJsonPresent(response, error) || !response.has("status")) {
			handler.sendEmptyMessage(1011);
		} else {

			Message msg = handler.obtainMessage();
			AppLog.debug("WegPayRequests", "getAgentCompany  response:" + response.toString());
			int status = JsonUtil.optInt(response, "status");
			if (status == 1) {
				int itemsCount = JsonUtil.optInt(response, "itemsCount");
				// A zero or negative count is sent at once through sendToTarget, and the return
				// keeps the sendMessage below from sending it a second time.
				if (itemsCount <= 0) {
					msg.what = 1015;
					msg.sendToTarget();
					return;
				}

				List<MerchantModel> merchantList = new ArrayList<MerchantModel>();
				// Items sit under their index as a string key, so an itemsCount of 3 reads "0",
				// "1" and "2". Entries that MerchantModel.parse returns null for are dropped, so
				// the list can be shorter than the count.
				for (int i = 0; i < itemsCount; i++) {
					MerchantModel model = MerchantModel.parse(JsonUtil.optJSONObject(response, i + ""));
					if (model != null) {
						merchantList.add(model);
					}
				}
				msg.what = 1005;
				msg.obj = merchantList;
			} else {
				msg.what = 1011;
			}

			handler.sendMessage(msg);
		}
	}

}
