/*
 * Turns the JSON reply of the box authentication request into a message for the given handler. A
 * reply that fails the CommonUtils check or lacks status becomes empty message 1011. Otherwise the
 * status picks the message code. For statuses 1 and 481 the hex-encoded wk is decrypted, checked
 * against the reply's wkMD5 and passed on together with wkMk and tmkIndex.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtil;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

final class AuthBoxCallback extends JsonResponseHandler
{
  final Handler handler;
  final String authValue;

  /**
   * authValue is the authRandom sent with the request; it is echoed back only for status 92.
   */
  AuthBoxCallback(Handler paramHandler, String paramString)
  {
    this.handler = paramHandler;
    this.authValue = paramString;
  }

  @Override
  public void onJsonResponse(Request request, JSONObject json, JSONObject extraJson)
  {
    if ((CommonUtils.isSecondJsonPresent(json, extraJson)) || (!json.has("status")))
    {
      handler.sendEmptyMessage(1011);
      return;
    }
    Message localMessage = handler.obtainMessage();
    switch (JsonUtil.optInt(json, "status"))
    {
    case 1:
    case 481:
      String encryptedWk = JsonUtil.optString(json, "wk");
      AppLog.debug("AuthBoxRequests", "解密前wk：" + encryptedWk);
      // wk arrives as hex; it is turned into bytes and decrypted with the server public key from
      // Consts.
      String wk = new String(CryptoUtil.decrypt(HexUtil.fromHex(encryptedWk), Consts.serverPublicKey()));
      // the decrypted working key itself is not logged
      AppLog.debug("AuthBoxRequests", "解密后wk长度：" + wk.length());
      String wkMd5 = CryptoUtils.md5(CommonUtils.getBytes(wk, "UTF-8"));
      AppLog.debug("AuthBoxRequests", "wkMD5:" + wkMd5);
      String md5String = JsonUtil.optString(json, "wkMD5");
      AppLog.debug("AuthBoxRequests", "md5String:" + md5String);
      // The comparison is exact and case-sensitive. A mismatch sends 9102 and attaches no key
      // material.
      if (wkMd5.equals(md5String))
      {
        localMessage.what = 9002;
        localMessage.obj = new String[] { wk, JsonUtil.optString(json, "wkMk"), JsonUtil.optString(json, "tmkIndex") };
        break;
      }
      localMessage.what = 9102;
      break;
    case 58:
      localMessage.what = 58;
      break;
    case 92:
      localMessage.what = 92;
      // obj is set only for an 8-character value, so any other authValue leaves it null.
      if ((CommonUtils.isValidString(authValue)) && (authValue.length() == 8))
        localMessage.obj = authValue;
      break;
    case 93:
      localMessage.what = 93;
      break;
    case 306:
    case 886:
      localMessage.what = 886;
      break;
    case 317:
      localMessage.what = 317;
      break;
    default:
      localMessage.what = 9102;
      break;
    }
    // Every message built above gets this flag when the reply carries it, including those mapped
    // to 9102; the 1011 path returns before this point.
    if (json.has("updatePubKey")) localMessage.getData().putBoolean("updatePubKey", json.optBoolean("updatePubKey"));
    handler.sendMessage(localMessage);
  }
}
