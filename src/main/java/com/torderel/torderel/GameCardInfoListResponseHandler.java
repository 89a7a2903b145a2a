/*
 * Turns the card-product reply for a game card into a sorted list of CardProduct and posts the
 * result to the activity's handler. A good list goes out as 1061 and an empty one as 1062.
 * Statuses 886 and 306 become 886, status 28 becomes 28 with the remark, and any other failure
 * becomes 1011.
 */
package com.torderel.torderel;

import com.torderel.torderel.model.CardProduct;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class GameCardInfoListResponseHandler extends JsonResponseHandler {
	final GameRechargeActivity activity;

	GameCardInfoListResponseHandler(GameRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request paramRequest, JSONObject jsonCached,
			JSONObject jsonNew) {
		// The reply is parsed only when isSecondJsonPresent is false and jsonCached has a status
		// key; otherwise a bare 1011 with no text is sent.
		if ((!CommonUtils.isSecondJsonPresent(jsonCached, jsonNew))
				&& (jsonCached.has("status"))) {
			AppLog.debug("GameRechargeActivity",
					"getGameCardInfoListFromServer  response:"
							+ jsonCached.toString());
			int statusCode = JsonUtil.optInt(jsonCached, "status");
			String remark = JsonUtil.optString(jsonCached, "remark");
			if (statusCode == 1) {
				JSONArray localJSONArray = JsonUtil.optJSONArray(jsonCached,
						"cardsInfo");
				if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
					ArrayList<CardProduct> localArrayList = new ArrayList<CardProduct>();
					for (int i = 0; i < localJSONArray.length(); i++) {
						CardProduct localCardProduct = CardProduct
								.fromJson(JsonUtil.optJSONObjectAt(
										localJSONArray, i));
						// Entries that fromJson cannot build are skipped, so an array whose
						// entries all fail still posts 1061 with an empty list.
						if (localCardProduct != null) {
							localArrayList.add(localCardProduct);
						}
					}
					// Sorting uses CardProduct's natural ordering, so the spinner order comes from
					// compareTo and not from the server order.
					Collections.sort(localArrayList);
					activity.handler.obtainMessage(
							1061,
							localArrayList).sendToTarget();
				} else {
					activity.handler
							.sendEmptyMessage(1062);
				}
			} else if ((statusCode == 886)
					|| (statusCode == 306)) {
				activity.handler
						.sendEmptyMessage(886);
				return;
			} else if (statusCode == 28) {
				activity.handler
						.obtainMessage(28,
								remark).sendToTarget();
				return;
			} else {
				activity.handler
						.obtainMessage(1011, remark)
						.sendToTarget();
			}
		} else {
			activity.handler
					.sendEmptyMessage(1011);
		}
	}
}
