/*
 * Maps the syncResult reply to Consts message codes. The server's remark is passed along with
 * every code except the error sent for an unusable reply.
 */
package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

final class SyncResultCallback extends JsonResponseHandler
{
  final Handler handler;

  SyncResultCallback(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  @Override
  public void onJsonResponse(Request request, JSONObject json, JSONObject extraJson)
  {
    if ((CommonUtils.isSecondJsonPresent(json, extraJson)) || (!json.has("status")))
    {
      handler.sendEmptyMessage(Consts.SYNCRESULT_ERROR);
      return;
    }
    int status = JsonUtil.optInt(json, "status");
    // Read before the switch because the success, timeout and other results all send it.
    String remark = JsonUtil.optString(json, "remark");
    switch (status)
    {
    default:
      handler.obtainMessage(Consts.SYNCRESULT_OTHER, remark).sendToTarget();
      return;
    case 1:
      handler.obtainMessage(Consts.ISSUCCESS_SYNCRESULT, remark).sendToTarget();
      return;
    // Statuses 306 and 886 drop out of the switch to the login timeout message; the other cases
    // return inside it.
    case 306:
    case 886:
    }
    handler.obtainMessage(Consts.ISLOGINTIMEOUT, remark).sendToTarget();
  }
}
