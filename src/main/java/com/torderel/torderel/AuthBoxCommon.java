/*
 * Four Runnables each post one form request over HTTPS through IHttpClient, read the reply as JSON
 * and report the outcome to the Handler given at construction as a single Message. The Message is
 * obtained before the request and its what is set from the reply's status. It is sent after the
 * try block, so each run sends one message whether the call succeeds, fails or throws an
 * exception. SyncPubKeyHandler returns an authCode and pubKey pair in message.obj, and
 * SyncResultHandler takes values of those same names as input. run() does its network I/O on
 * whichever thread calls it.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.http.HttpException;
import com.torderel.torderel.http.IHttpClient;
import com.torderel.torderel.http.ResponseException;
import com.torderel.torderel.util.Log;
import com.torderel.torderel.util.Util;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AuthBoxCommon{
	/**
	 * 联网获取认证码
	 */
	public static class GetAuthRandomHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		private String mAuthFlag;
		private String mWkMD5 ;

		public GetAuthRandomHanlder(Handler handler, String sessKey,String boxId,String authFlag,String wkMD5) {
			mHandler = handler;
			mSesskey = sessKey;
			mBoxId = boxId;
			mAuthFlag = authFlag;
			mWkMD5 = wkMD5;
		}

		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String  postUrl = "https://api.payserver.example:443/pay/getAuthRandom-v2.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("boxId", mBoxId));
				args.add(new BasicNameValuePair("authFlag", mAuthFlag));
				args.add(new BasicNameValuePair("wkMD5", mWkMD5));
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// Only a reply carrying status is mapped; anything else ends at 1011.
				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					switch (status) {
					case 1:
						if (obj.has("authRandom")) {
							String result = obj.getString("authRandom");
							// A random counts only if Util.checkString accepts it and it is
							// exactly 8 characters. "A1B2C3D4" gives what 9001 with the string in
							// obj, while "A1B2" or a missing field gives 1011.
							if (Util.checkString(result)&&result.length()==8){
                                message.what = 9001;
                                message.obj = result;
                            }else{
								message.what = 1011;
							}
						}else{
							message.what = 1011;
						}
						break;
					// Status 92 keeps what 92 and attaches the random only when it passes the same
					// 8-character check; otherwise obj stays null.
					case 92:
						message.what = 92;
                        if(obj.has("authRandom")){
                            String result2 = obj.getString("authRandom");
                            if(Util.checkString(result2)&&result2.length()==8){
                                message.obj = result2;
                            }
                        }
						break;
					case 93:
						message.what = 93;
						break;
					case 886:
						message.what = 886;
						break;
					case 317:
						message.what = 317;
						break;
					// Status 481 is reported as 9002, the same what that getAuthBoxHanlder uses
					// for its status 1, with the random attached under the same check as for 92.
					case 481:
						message.what = 9002;
                        if(obj.has("authRandom")){
                            String result3 = obj.getString("authRandom");
                            if(Util.checkString(result3)&&result3.length()==8){
                                message.obj = result3;
                            }
                        }
						break;
					case 58:
						message.what = 58;
						break;
					// Any status not listed above maps to 1011.
					default:
						message.what = 1011;
						break;
					}
					// updatePubKey is copied into the message data for every status. When the
					// field is absent no data is set, and reading it from getData() falls back to
					// false. A value that is not a boolean makes getBoolean throw, and the catch
					// then overwrites what with 1011.
					if (obj.has("updatePubKey")) {
						boolean updatePubKey = obj.getBoolean("updatePubKey");
						Bundle bundle = new Bundle();
						bundle.putBoolean("updatePubKey", updatePubKey);
						message.setData(bundle);
					} 
				} else if (obj != null && obj.has("status")&& obj.getInt("status") == 886) {
					message.what = 886;
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			}catch (Exception e){
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * 联网同步 pubkey
	 */
	public static class SyncPubKeyHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		private String mRandom;

		public SyncPubKeyHandler(Handler handler, String sessKey,String boxId,String random) {
			mHandler = handler;
			mSesskey = sessKey;
			mBoxId = boxId;
			mRandom = random;
		}

		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl= "https://api.payserver.example:443/pay/syncPubKey.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
                args.add(new BasicNameValuePair("boxId", mBoxId));
				args.add(new BasicNameValuePair("boxRandom", mRandom));
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				if (obj != null && obj.has("status")) {
					Log.d(obj.toString());
					// Status 1 yields 1074 with obj set to a two-element String[] {authCode,
					// pubKey}. getString throws if either field is missing, which turns the result
					// into 1011.
					if (obj.getInt("status") == 1) {
						message.what = 1074;
						String authCode = obj.getString("authCode");
						String pubKey = obj.getString("pubKey");
						message.obj = new String[] {authCode,pubKey};
					}else if(obj.getInt("status") == 886){
						message.what = 886;
					} else {
						message.what = 1075;
						String remark = obj.getString("remark");
						message.obj = remark;
					}
				} else {
					message.what = 1011;
				}
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}
	

	/**
	 * Posts an authCode and pubKey pair with syncResult fixed at "2". Unlike the other runners, a
	 * missing status or an exception reports 1078 rather than 1011.
	 */
	public static class SyncResultHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		private String mAuthCode;
		private String mPubKey;
		public SyncResultHandler(Handler handler,String sessKey,String boxId,String authCode,String pubKey) {
			mHandler = handler;
			mSesskey = sessKey;
			mBoxId = boxId;
			mAuthCode = authCode;
			mPubKey = pubKey;
		}
		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
			try{
				String postUrl = "https://api.payserver.example:443/pay/syncResult.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("boxId", mBoxId));
				args.add(new BasicNameValuePair("authCode", mAuthCode));
				args.add(new BasicNameValuePair("pubKey", mPubKey));
				args.add(new BasicNameValuePair("syncResult", "2"));
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				if (obj != null && obj.has("status")) {
					Log.d(obj.toString());				
					// Status 1 gives 1076, 886 gives 886 and any other value gives 1077.
					if(obj.getInt("status") == 1){
						message.what = 1076;
					} else if(obj.getInt("status") == 886){
						message.what = 886;
                    }else{
						message.what = 1077;
					}
					// Remark is read for every status; if it is absent, message.obj is null.
					String remark = obj.optString("remark", null);
					message.obj = remark;
				} else {
					message.what = 1078;
				}
			} catch (Exception e) {
				message.what = 1078;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * 联网认证盒子
	 */
	public static class getAuthBoxHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		private String mAuthRandom ;
		private String mDesMessage ;
		private String mWorkKey ;

		public getAuthBoxHanlder(Handler handler, String sessKey,String boxId,String random,String desMessage,String workkey) {
			mHandler = handler;
			mSesskey = sessKey;
			mBoxId = boxId;
			mAuthRandom = random;
			mDesMessage = desMessage;
			mWorkKey = workkey;
		}

		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String  postUrl = "https://api.payserver.example:443/pay/authBox-v2.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("boxId", mBoxId));
				args.add(new BasicNameValuePair("authRandom", mAuthRandom));
				args.add(new BasicNameValuePair("desMessage", mDesMessage));
				args.add(new BasicNameValuePair("workkey", mWorkKey));

				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// A missing status counts as a failed check (9102) rather than a network error,
				// while exceptions still give 1011.
				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) { //成功
						message.what = 9002;
					} else { //失败
						message.what = 9102;
					} 
				} else{
					message.what = 9102;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

}
