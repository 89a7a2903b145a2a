/*
 * Builds the province list from a JSON reply and posts it to a handler, moving one province to the
 * front. ID "110000" goes first when the reply mentions it; otherwise ID "310000" does. Status 1
 * sends 1003 with the list, or with no obj when itemsCount is not positive. An error reply, a
 * missing status or any other status sends 1011.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.ProvinceModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class ProvinceCallback extends JsonResponseHandler {

	final Handler handler;

	ProvinceCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
		if (CommonUtils.isSecondJsonPresent(response, error) || !response.has("status")) {
			handler.obtainMessage(1011).sendToTarget();
		} else {
			Message msg = handler.obtainMessage();

			AppLog.debug("WegPayRequests", "getProvince  response:" + response.toString());

			int status = JsonUtil.optInt(response, "status");

			if (status == 1) {
				msg.what = 1003;
				int itemsCount = JsonUtil.optInt(response, "itemsCount");
				if (itemsCount <= 0) {
					msg.sendToTarget();
					return;
				}

				List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

				// Set by a text search of the whole serialized reply, so "110000" counts as
				// present wherever it appears, not only as a provinceId.
				boolean isBeiJingFirst = response.toString().contains("110000");

				for (int i = 0; i < itemsCount; i++) {
					ProvinceModel model;

					model = ProvinceModel.parse(JsonUtil.optJSONObject(response, i + ""));

					// A null parse ends the loop, so every item after the first unreadable one is
					// dropped.
					if (model == null) {
						break;
					}

					if ("110000".equals(model.getProvinceId())) {
						// Inserting at 0 pushes earlier items back, so IDs A, 110000, B end up as
						// 110000, A, B.
						provinceList.add(0, model);
					} else if (!isBeiJingFirst) {
						// without Beijing in the list, Shanghai goes to the top
						if ("310000".equals(model.getProvinceId())) {
							provinceList.add(0, model);
						} else {
							provinceList.add(model);
						}
					} else {
						provinceList.add(model);
					}
				}
				msg.obj = provinceList;
			} else {
				msg.what = 1011;
			}

			handler.sendMessage(msg);
		}
	}

}
