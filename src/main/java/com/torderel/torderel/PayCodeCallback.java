/*
 * Maps an order-payment JSON reply onto a handler message code chosen from payResult, the error
 * code and the resultCode given at construction. On success the message object is a TopUpRecord
 * when qqPayCheck is 1. Otherwise it is the parsed card list when one was found. Failing both, it
 * is a five-string array of money, code, description, payResult and the description again.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderel.torderel.model.CardInfo;
import com.torderel.torderel.model.TopUpRecord;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayCodeCallback extends JsonResponseHandler {

	final Handler handler;

	/**
	 * Consulted only when payResult is neither 1 nor 2; there, "000000" overrides every error code
	 * and yields 3993.
	 */
	final String resultCode;

	PayCodeCallback(Handler handler, String resultCode) {
		this.handler = handler;
		this.resultCode = resultCode;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject error) {
		// Only a non-null error is tested here; after that, the response is read without a status
		// check.
		if (error != null) {
			handler.sendEmptyMessage(1111);
		} else {
			AppLog.debug("WegPayRequests", "doOrderPay response: " + response.toString());
			Message msg = handler.obtainMessage();
			int payResult = JsonUtil.optInt(response, "payResult");
			String errorDesc = JsonUtil.optString(response, "torderelErrorDesc");

			// Prefer the torderel-prefixed fields, and fall back to the plain names only when the
			// prefixed value fails isValidString.
			if (!CommonUtils.isValidString(errorDesc)) {
				errorDesc = JsonUtil.optString(response, "errorDesc");
			}

			String errorCode = JsonUtil.optString(response, "torderelErrorCode");

			if (!CommonUtils.isValidString(errorCode)) {
				errorCode = JsonUtil.optString(response, "errorCode");
			}

			TopUpRecord topUpRecord = null;
			int qqPayCheck = 0;
			ArrayList<CardInfo> cardsInfos = null;
			if (payResult == 1) {
				msg.what = 3991;
				// The assignment inside the condition records qqPayCheck for the final obj choice.
				// When qqPayCheck is not 1, cards are tried instead, so a success never carries
				// both.
				if (response.has("qqPayCheck") && (qqPayCheck = JsonUtil.optInt(response, "qqPayCheck")) == 1) {
					topUpRecord = TopUpRecord.fromJson(response);
				} else if (response.has("cards")) {
					JSONArray cardsInfo = JsonUtil.optJSONArray(
							JsonUtil.optJSONObject(response, "cards"), "cardsInfo");
					if (cardsInfo != null && cardsInfo.length() > 0) {
						cardsInfos = new ArrayList<CardInfo>();
						for (int i = 0; i < cardsInfo.length(); i++) {
							CardInfo cardinfo = CardInfo.fromJson(
									JsonUtil.optJSONObjectAt(cardsInfo, i));

							if (cardinfo != null) {
								cardsInfos.add(cardinfo);
							}
						}
					}
				}

			} else if (payResult == 2) {
				// For payResult 2, "box-20021" gives 1111 and "box-40200" gives 200. "box-40100"
				// and any other code give 100.
				if (TextUtils.equals(errorCode, "box-20021")) {
					msg.what = 1111;
				} else if (TextUtils.equals(errorCode, "box-40100")) {
					msg.what = 100;
				} else if (TextUtils.equals(errorCode, "box-40200")) {
					msg.what = 200;
				} else {
					msg.what = 100;
				}
			} else {

				// Example: payResult 3 with resultCode "123" and errorCode "box-210F1" passes the
				// first three tests and sends 200. An unrecognized code sends 3992.
				if (TextUtils.equals(resultCode, "000000")) {
					msg.what = 3993;
				} else if (TextUtils.equals(errorCode, "box-40886")) {
					msg.what = 886;
				} else if (TextUtils.equals(errorCode, "box-40102")) {
					msg.what = 3992;
				} else if (TextUtils.equals(errorCode, "box-40310")) {
					msg.what = 310;
				} else if (TextUtils.equals(errorCode, "box-20021")
						|| TextUtils.equals(errorCode, "box-210ET")
						|| TextUtils.equals(errorCode, "box-210F1")
						|| TextUtils.equals(errorCode, "box-210F2")) {
					msg.what = 200;
				} else {
					msg.what = 3992;
				}
			}
			String money = JsonUtil.optString(response, "money");
			// errorDesc fills both the third and fifth slots, and payResult is stringified, so 2
			// becomes "2".
			String[] params = new String[] { money, errorCode, errorDesc, payResult + "", errorDesc };

			if (qqPayCheck == 1 && topUpRecord != null) {
				topUpRecord.setTopUpNumList(params);
				msg.obj = topUpRecord;
			} else if (cardsInfos != null && cardsInfos.size() > 0) {
				msg.obj = cardsInfos;
			} else {
				msg.obj = params;
			}

			handler.sendMessage(msg);
		}
	}

}
