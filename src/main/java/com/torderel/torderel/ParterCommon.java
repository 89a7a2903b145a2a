/*
 * Runnables that post form parameters to partner service endpoints through one shared static
 * IHttpClient. Each run() makes its request synchronously, so it blocks the thread it runs on.
 * GetParterRandomHanlder and getLoginStatus report back with exactly one Handler message per run,
 * whose what value comes from the JSON status or is 1011 on any failure. SetParterPayNotifyHandler
 * only logs the response and reports nothing.
 */
package com.torderel.torderel;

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

public class ParterCommon {
	/**
	 * The same client instance is used by every runnable in this class.
	 */
	static IHttpClient mClient = new IHttpClient();

	public static class GetParterRandomHanlder implements Runnable {
		private Handler mHandler;
		private String mBoxId;
		private String mParterId;

		public GetParterRandomHanlder(Handler handler, String boxId,
				String PartnerId) {
			this.mHandler = handler;
			this.mBoxId = boxId;
			this.mParterId = PartnerId;
		}

		@Override
		public void run() {
			// The message is obtained before the try, so success, failure and every exception path
			// end in the single sendMessage below.
			Message message = mHandler.obtainMessage();
			try {						
				String postUrl = "https://partner.example:443/service/getRandoms.htm";
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("boxId", mBoxId));
				args.add(new BasicNameValuePair("parterId", mParterId));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// Status 1 goes on to check the returned fields, status 886 is passed through
				// unchanged, and anything else becomes 1011.
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {
					// Fields missing from the response stay as empty strings and then go through
					// the same checks as present ones.
					String random="";
					String boxrandom="";
					if(obj.has("randomNum")){
						random=obj.getString("randomNum");
					}
					if(obj.has("boxRandomNum")){
						boxrandom=obj.getString("boxRandomNum");
					}
					// Success needs a randomNum of at least 18 characters and a boxRandomNum that
					// passes checkString; a 16-character randomNum gives 1011. On success, obj
					// holds the two values in the order randomNum, boxRandomNum.
					if(Util.checkString(random) && random.length() >= 18 && Util.checkString(boxrandom)){message.what = 1050;
						message.obj = new String[] { random,boxrandom };
					}else{
						message.what = 1011;
					}
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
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
			}catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Sends the order serial, partner id and order number once, without a handler, and ignores
	 * every exception.
	 */
	public static class SetParterPayNotifyHandler implements Runnable {

		private String mOrderSerial;
		private String mParterId;
		private String mOrderNo;

		public SetParterPayNotifyHandler(String mOrderSerial,
				String mParterId, String mOrderNo) {
			this.mOrderSerial = mOrderSerial;
			this.mParterId = mParterId;
			this.mOrderNo = mOrderNo;
		}

		@Override
		public void run() {
			String postUrl = "https://partner.example:443/service/cooperationNotify.htm";
			try {
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("orderSerial", mOrderSerial));
				args.add(new BasicNameValuePair("parterId", mParterId));
				args.add(new BasicNameValuePair("orderNo", mOrderNo));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
			} catch (ResponseException e) {
			} catch (HttpException e) {
			}catch (Exception e) {
			}
		}
	}


	/**
	 * Posts the session key; status 1 becomes message 1047, status 886 stays 886, and anything
	 * else or any exception becomes 1011.
	 */
	public static class getLoginStatus implements Runnable {
		String postUrl = "https://partner.example:443/service/checkLogOn.htm";
		private Handler mHandler;
		private String mSessKey;

		public getLoginStatus(Handler mHandler, String mSessKey) {
			this.mHandler = mHandler;
			this.mSessKey = mSessKey;
		}

		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSessKey));
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {
					message.what = 1047;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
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
			}catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}

	}
}
