package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.CardModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Turns the settlement-card list reply into 1026 with the cards ("0".."itemsCount-1"), 1026 with no
 * list for status 89 (no card), 886 for login, 1012 with the remark, or 1011.
 */
class CardListCallback extends JsonResponseHandler {
	final BindCardActivity activity;

	CardListCallback(BindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject backupResponse) {
		if (CommonUtils.isSecondJsonPresent(response, backupResponse) || !response.has("status")) {
			activity.handler.sendEmptyMessage(1011);
			return;
		}
		AppLog.debug("BindCardActivity", "viewCardList:" + response.toString());
		Message msg = activity.handler.obtainMessage();
		int status = JsonUtil.optInt(response, "status");
		if (status == 1 && response.has("itemsCount")) {
			ArrayList<CardModel> cards = new ArrayList<CardModel>();
			int count = JsonUtil.optInt(response, "itemsCount");
			for (int i = 0; i < count; i++) {
				CardModel card = CardModel.parse(JsonUtil.optJSONObject(response, String.valueOf(i)));
				if (card != null) {
					cards.add(card);
				}
			}
			msg.what = 1026;
			msg.obj = cards;
		} else if (status == 89) {
			msg.what = 1026;
		} else if (status == 886 || status == 306) {
			msg.what = 886;
		} else if (status == 1) {
			msg.what = 1011;
		} else {
			msg.what = 1012;
			msg.obj = JsonUtil.optString(response, "remark");
		}
		activity.handler.sendMessage(msg);
	}
}
