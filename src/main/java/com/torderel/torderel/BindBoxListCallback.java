/*
 * Parses the reply to a bound-box list request into a list of BindBoxModel and posts it to a
 * Handler, or posts a code when the reply is malformed, empty or refused. Items are not in an
 * array: the reply object holds them under the keys "0", "1", … up to itemsCount minus one,
 * alongside status and itemsCount.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.BindBoxModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.net.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class BindBoxListCallback extends JsonResponseHandler {
    final Handler handler;

    BindBoxListCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject json, JSONObject mainJson) {
        if (CommonUtils.isSecondJsonPresent(json, mainJson) || !json.has("status")) {
            this.handler.sendEmptyMessage(1011);
            return;
        }
        Message message = this.handler.obtainMessage();
        AppLog.debug("ServiceProvider", "getBindBoxList  response:" + json.toString());
        int status = JsonUtil.optInt(json, "status");
        if (status == 1) {
            int itemsCount = JsonUtil.optInt(json, "itemsCount");
            // A zero or negative itemsCount is treated like a bad reply: a bare 1011 is sent and
            // the message obtained above is left unused.
            if (itemsCount > 0) {
                message.what = 1035;
                List<BindBoxModel> boxList = new ArrayList<>();
                // For itemsCount 3 the keys "0", "1" and "2" are read; entries for which
                // BindBoxModel.parse returns null are dropped, so the list can be shorter than the
                // count.
                for (int i = 0; i < itemsCount; i++) {
                    BindBoxModel bindBoxModel = BindBoxModel.parse(JsonUtil.optJSONObject(json, String.valueOf(i)));
                    if (bindBoxModel != null) {
                        boxList.add(bindBoxModel);
                    }
                }
                message.obj = boxList;
            } else {
                this.handler.sendEmptyMessage(1011);
                return;
            }
        } else if (status == 886 || status == 306) {
            message.what = 886;
        } else if (status == 89) {
            message.what = 1035;
            message.obj = null;
        } else {
            // Every other status becomes 1012 carrying the remark.
            message.what = 1012;
            message.obj = JsonUtil.optString(json, "remark");
        }
        this.handler.sendMessage(message);
    }
}
