/*
 * Turns a goods-list JSON reply into a message on the activity's messageHandler. An error reply or
 * a missing status sends 1011. Status 1 with a non-empty goodsList sends 1068 with an ArrayList of
 * GoodsModel, and every other case sends 1069.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.GoodsModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class FundQueryCallback extends JsonResponseHandler {

	final YiFundActivity activity;

	FundQueryCallback(YiFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
		if (CommonUtils.isSecondJsonPresent(response, error) || !response.has("status")) {
			activity.messageHandler.sendEmptyMessage(1011);
		} else {
			AppLog.debug("YiFundActivity", "queryFoundFromServer  response:" + response.toString());
			Message msg = activity.messageHandler.obtainMessage();
			int status = JsonUtil.optInt(response, "status");

			if (status == 1) {
				JSONArray array = JsonUtil.optJSONArray(response, "goodsList");
				if (array != null && array.length() > 0) {
					ArrayList<GoodsModel> goodsList = new ArrayList<GoodsModel>();
					for (int i = 0; i < array.length(); i++) {
						// Each entry is added exactly as GoodsModel.parse returns it, with no null
						// filter.
						goodsList.add(GoodsModel.parse(JsonUtil.optJSONObjectAt(array, i)));
					}

					msg.what = 1068;
					msg.obj = goodsList;
				} else {
					// An empty or absent goodsList sends 1069 with no obj. A status other than 1
					// also sends 1069, but carries the remark string as obj.
					msg.what = 1069;
					msg.sendToTarget();
					return;
				}
			} else {
				msg.what = 1069;
				msg.obj = JsonUtil.optString(response, "remark");
			}
			activity.messageHandler.sendMessage(msg);
		}
	}
}
