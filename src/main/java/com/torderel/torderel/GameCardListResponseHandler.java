/*
 * Turns the game-card list reply into CardIndexItem objects and posts them to the activity's
 * handler. A good list goes out as 1060, an empty or absent array as 1059, statuses 886 or 306 as
 * 886, and any other status as 1011 with the remark. Unlike the product handler, the list keeps
 * the server order.
 */
package com.torderel.torderel;

import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GameCardListResponseHandler extends JsonResponseHandler {
	final GameRechargeActivity activity;

	GameCardListResponseHandler(GameRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request paramRequest, JSONObject jsonCached,
			JSONObject jsonNew) {
		// Parsing happens only when isSecondJsonPresent is false and jsonCached has a status key;
		// otherwise a bare 1011 is sent.
		if ((!CommonUtils.isSecondJsonPresent(jsonCached, jsonNew))
				&& (jsonCached.has("status"))) {
			AppLog.debug("GameRechargeActivity",
					"getGameCardListFromServer  response:"
							+ jsonCached.toString());
			int statusCode = JsonUtil.optInt(jsonCached, "status");
			if (statusCode == 1) {
				JSONArray localJSONArray = JsonUtil.optJSONArray(jsonCached,
						"gameCards");
				if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
					ArrayList<CardIndexItem> localArrayList = new ArrayList<CardIndexItem>();
					for (int i = 0; i < localJSONArray.length(); i++) {
						CardIndexItem localCardIndexItem = CardIndexItem
								.fromJson(JsonUtil.optJSONObjectAt(
										localJSONArray, i));
						// Null items are dropped, so a non-empty array can still yield an empty
						// list sent as 1060.
						if (localCardIndexItem != null) {
							localArrayList.add(localCardIndexItem);
						}
					}
					activity.handler.obtainMessage(
							1060,
							localArrayList).sendToTarget();
				} else {
					activity.handler
							.sendEmptyMessage(1059);
				}
			} else if ((statusCode == 886)
					|| (statusCode == 306)) {
				activity.handler
						.sendEmptyMessage(886);
				return;
			} else {
				String str = JsonUtil.optString(jsonCached, "remark");
				activity.handler
						.obtainMessage(1011, str)
						.sendToTarget();
				return;
			}

		} else {
			activity.handler
					.sendEmptyMessage(1011);
		}
	}
}
