/*
 * Parses a city-list JSON reply and reports it to a handler. An error reply, a missing status or a
 * status other than 1 sends 1011. Status 1 with a non-positive itemsCount sends 1014, and status 1
 * with items sends 1004 with a list of CityModel.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class CityCallback extends JsonResponseHandler {

	final Handler handler;

	CityCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
		if (CommonUtils.isSecondJsonPresent(response, error) || !response.has("status")) {
			handler.sendEmptyMessage(1011);
		} else {

			Message msg = handler.obtainMessage();
			AppLog.debug("WegPayRequests", "getCity  response:" + response.toString());
			int status = JsonUtil.optInt(response, "status");

			if (status == 1) {
				int itemsCount = JsonUtil.optInt(response, "itemsCount");
				// Sent straight away, and the return skips the final sendMessage so this message
				// goes out only once.
				if (itemsCount <= 0) {
					msg.what = 1014;
					msg.sendToTarget();
					return;
				}
				List<CityModel> cityList = new ArrayList<CityModel>();
				// Entries are read from the keys "0" up to itemsCount-1. A null from
				// CityModel.parse skips that entry and does not end the loop.
				for (int i = 0; i < itemsCount; i++) {
					CityModel model = CityModel.parse(JsonUtil.optJSONObject(response, i + ""));
					if (model != null) {
						cityList.add(model);
					}
				}
				msg.what = 1004;
				msg.obj = cityList;
			} else {
				msg.what = 1011;
			}

			handler.sendMessage(msg);
		}
	}

}
