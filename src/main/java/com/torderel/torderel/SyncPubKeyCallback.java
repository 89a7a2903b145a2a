/*
 * Maps the syncPubKey reply to handler messages. An unusable reply sends 1011, and status 1 sends
 * ISSUCCESS_SYNCPUBKEY with authCode and pubKey. Status 306 or 886 sends ISLOGINTIMEOUT, and any
 * other status sends 1075 carrying the remark.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

final class SyncPubKeyCallback extends JsonResponseHandler
{
  final Handler handler;

  SyncPubKeyCallback(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  @Override
  public void onJsonResponse(Request request, JSONObject json, JSONObject extraJson)
  {
    if ((CommonUtils.isSecondJsonPresent(json, extraJson)) || (!json.has("status")))
    {
      handler.sendEmptyMessage(1011);
      return;
    }
    int status = JsonUtil.optInt(json, "status");
    switch (status)
    {
    default:
      String remark = JsonUtil.optString(json, "remark");
      handler.obtainMessage(1075, remark).sendToTarget();
      return;
    case 1:
      String[] keys = new String[2];
      keys[0] = JsonUtil.optString(json, "authCode");
      keys[1] = JsonUtil.optString(json, "pubKey");
      handler.obtainMessage(Consts.ISSUCCESS_SYNCPUBKEY, keys).sendToTarget();
      return;
    // These cases fall out of the switch to the timeout message below; every other case has
    // already returned.
    case 306:
    case 886:
    }
    handler.obtainMessage(Consts.ISLOGINTIMEOUT).sendToTarget();
  }
}
