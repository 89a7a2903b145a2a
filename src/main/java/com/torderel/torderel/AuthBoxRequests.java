/*
 * Sends the three box requests: syncPubKey, getSyncPubKeyResult and doAuthBox. Each one builds a
 * JSON body from the session key and box id plus its own fields, logs the field names, and hands
 * the body to ApiClient. The callback it passes reports the outcome to the given Handler as a
 * Message. The callback classes decide the message codes; these methods only choose which callback
 * answers which request.
 */
package com.torderel.torderel;

import android.content.Context;
import android.os.Handler;

import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBoxRequests
{
  /**
   * Wraps the handler so the syncResult reply is mapped to Consts result codes.
   */
  private static ResponseCallback syncResultCallback(Handler paramHandler)
  {
    return new SyncResultCallback(paramHandler);
  }

  /**
   * The authRandom string is passed along so the callback can return it with a status 92 reply.
   */
  private static ResponseCallback authBoxCallback(Handler paramHandler, String paramString)
  {
    return new AuthBoxCallback(paramHandler, paramString);
  }

  public static void syncPubKey(Context paramContext, Handler paramHandler, String sessionKey, String boxId, String authRandom)
  {
    ResponseCallback localResponseCallback = syncPubKeyCallback(paramHandler);
    JSONObject params = new JSONObject();
    // If a put fails, the error is only logged, and the request still goes out with the fields
    // added so far.
    try
    {
      params.put("sesskey", sessionKey);
      params.put("boxId", boxId);
      params.put("authRandom", authRandom);
      // only the field names are logged, the session key stays out of the log
      AppLog.debug("AuthBoxRequests", "doSyncPubKey: bundle----" + params.names());
    }
    catch (JSONException localJSONException)
    {
      AppLog.error("AuthBoxRequests", "doSyncPubKey: " + localJSONException.toString());
    }
    // The reply goes to SyncPubKeyCallback, which sends authCode and pubKey on status 1.
    ApiClient.sendJsonRequest(paramContext, localResponseCallback, "https://api.payment.example:443/service/syncPubKey.htm", params);
  }

  public static void getSyncPubKeyResult(Context paramContext, Handler paramHandler, String sessionKey, String boxId, String authCode, String pubKey)
  {
    ResponseCallback localResponseCallback = syncResultCallback(paramHandler);
    JSONObject params = new JSONObject();
    try
    {
      params.put("sesskey", sessionKey);
      params.put("boxId", boxId);
      params.put("authCode", authCode);
      params.put("pubKey", pubKey);
      // This method always sends syncResult as the number 2.
      params.put("syncResult", 2);
      // only the field names are logged, the session key stays out of the log
      AppLog.debug("AuthBoxRequests", "getSyncPubKeyResult: bundle----" + params.names());
    }
    catch (JSONException localJSONException)
    {
      AppLog.error("AuthBoxRequests", "getSyncPubKeyResult: " + localJSONException.toString());
    }
    ApiClient.sendJsonRequest(paramContext, localResponseCallback, "https://api.payment.example:443/service/syncResult.htm", params);
  }

  public static void doAuthBox(Context paramContext, Handler paramHandler, String sessionKey, String boxId, String authRandom, String desMessage, String reserved)
  {
    ResponseCallback localResponseCallback = authBoxCallback(paramHandler, authRandom);
    JSONObject params = new JSONObject();
    try
    {
      params.put("sesskey", sessionKey);
      params.put("boxId", boxId);
      params.put("authRandom", authRandom);
      params.put("desMessage", desMessage);
      // only the field names are logged, the session key stays out of the log
      AppLog.debug("AuthBoxRequests", "doAuthBox: bundle----" + params.names());
    }
    catch (JSONException localJSONException)
    {
      AppLog.error("AuthBoxRequests", "doAuthBox: " + localJSONException.toString());
    }
    // Unlike the other two methods, this one uses sendJsonRequestSilently.
    ApiClient.sendJsonRequestSilently(paramContext, localResponseCallback, "https://api.payment.example:443/service/authBox-v3.htm", params);
  }

  /**
   * The reply is parsed by SyncPubKeyCallback into success, login timeout or a remark message.
   */
  private static ResponseCallback syncPubKeyCallback(Handler paramHandler)
  {
    return new SyncPubKeyCallback(paramHandler);
  }
}
