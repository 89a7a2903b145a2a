/*
 * Interprets the server's fee reply and posts a message to the activity's messageHandler. A reply
 * for which isSecondJsonPresent is true, or one with no status, posts a bare 1011. Status 1 posts
 * 1001 carrying fee and proPrice. Statuses 886 and 306 post 886. Any other status posts 1011 with
 * the remark in obj.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.PagedQuery;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class ZhiFuBaoFeeResponseHandler extends JsonResponseHandler {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoFeeResponseHandler(ZhiFuBaoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onJsonResponse(Request request, JSONObject response,
			JSONObject backupResponse) {

		if (CommonUtils.isSecondJsonPresent(response, backupResponse)
				|| !response.has("status")) {
			activity.messageHandler.sendEmptyMessage(1011);
			return;
		}
		String className = "ZhiFuBaoActivity";
		AppLog.debug(className, "getAliPayFeeFromServer  response:"
				+ response.toString());
		Message msg = activity.messageHandler.obtainMessage();
		int status = JsonUtil.optInt(response, "status");
		if (status == 1) {
			int fee = JsonUtil.optInt(response, "fee");
			int proPrice = JsonUtil.optInt(response, "proPrice");
			// PagedQuery is used only to carry two integers: fee goes in pageIndex and proPrice in
			// pageSize. For example, fee 300 and proPrice 10000 arrive as pageIndex 300 and
			// pageSize 10000, and the receiver must read them back the same way.
			PagedQuery pageQuery = new PagedQuery();
			pageQuery.setPageIndex(fee);
			pageQuery.setPageSize(proPrice);

			msg.what = 1001;
			msg.obj = pageQuery;
		} else if (status == 886
				|| status == 306) {
			// both codes send the user back to login
			msg.what = 886;
		} else {
			msg.what = 1011;
			msg.obj = JsonUtil.optString(response, "remark");
		}
		activity.messageHandler.sendMessage(msg);
	}
}
