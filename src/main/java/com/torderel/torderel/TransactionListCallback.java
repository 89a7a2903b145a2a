package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Turns the transaction-record list reply into 1013 with the records ("0".."itemsCount-1", each
 * tagged with the merchant's account), 1016 for status 55 (no records), 886 for login, 7 with the
 * remark, or 1011.
 */
class TransactionListCallback extends JsonResponseHandler {
	final TransactionRecordsActiviy activity;
	final String orderStatus;

	TransactionListCallback(TransactionRecordsActiviy activity, String orderStatus) {
		this.activity = activity;
		this.orderStatus = orderStatus;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response, JSONObject backupResponse) {
		if (CommonUtils.isSecondJsonPresent(response, backupResponse) || !response.has("status")) {
			activity.messageHandler.sendEmptyMessage(1011);
			return;
		}
		AppLog.debug("TransactionRecordsActiviy", "getRecordList:" + response.toString());
		Message msg = activity.messageHandler.obtainMessage();
		int status = JsonUtil.optInt(response, "status");
		if (status == 1) {
			ArrayList<RecordListModel> records = new ArrayList<RecordListModel>();
			int count = JsonUtil.optInt(response, "itemsCount");
			for (int i = 0; i < count; i++) {
				RecordListModel record = RecordListModel.fromJson(activity.merchant,
						JsonUtil.optJSONObject(response, String.valueOf(i)), orderStatus);
				if (record != null) {
					records.add(record);
				}
			}
			msg.what = 1013;
			msg.obj = records;
		} else if (status == 55) {
			msg.what = 1016;
		} else if (status == 886 || status == 306) {
			msg.what = 886;
		} else if (status == 7) {
			msg.what = 7;
			msg.obj = JsonUtil.optString(response, "remark");
		} else {
			msg.what = 1011;
		}
		activity.messageHandler.sendMessage(msg);
	}
}
