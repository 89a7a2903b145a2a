/*
 * Runs five background requests against the payment server's QR order endpoints. Each is a
 * Runnable that takes an Android Handler and reports back through it. Every task builds form
 * parameters with the session key first and posts them through the one static client. It then
 * parses the reply as JSON and turns its status field into a Message what code. On success it
 * attaches an order model, an order list or the order serial. Any caught exception, or a reply
 * with no status, becomes code 1011, and one message is sent after the try block whichever branch
 * ran.
 */
package com.torderel.torderel;

import android.net.ParseException;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.http.HttpException;
import com.torderel.torderel.http.IHttpClient;
import com.torderel.torderel.http.ResponseException;
import com.torderel.torderel.model.QrOrderModel;
import com.torderel.torderel.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QrCommon {

	/**
	 * One client instance is shared by every task in this class, so tasks started on several
	 * threads at once all post through it.
	 */
	static IHttpClient mClient = new IHttpClient();

	/**
	 * Looks up the order behind a scanned QR code text. Statuses 1, 201 and 202 all count as
	 * success and give code 1037 with a QrOrderModel. Status 886 is passed through unchanged, and
	 * any other status gives 10001.
	 */
	public static class GetQrOrderHandler implements Runnable {

		private Handler mHandler;
		private String mSessKey;
		private String mQrCodeInfo;

		public GetQrOrderHandler(Handler handler, String sessKey,
				String qrCodeInfo) {
			this.mHandler = handler;
			this.mSessKey = sessKey;
			this.mQrCodeInfo = qrCodeInfo;
		}

		@Override
		public void run() {
			// The message is taken from the handler's pool before the request, so every catch
			// block below can set its code and the final send always has an object.
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.qrpay.example:443/api/qrOrderQuery.htm";
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				// The session key has to stay at index 0, because the log line below prints the
				// list starting from index 1.
				args.add(new BasicNameValuePair("sesskey", mSessKey));
				args.add(new BasicNameValuePair("qrCodeInfo", mQrCodeInfo));
				Log.d("url: " + postUrl);
				// the session key is left out of the log
				Log.d(args.subList(1, args.size()).toString());
				// Any exception thrown by the post or by the JSON conversion is caught below and
				// ends as code 1011.
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// A reply without a status field is handled like a failed request, with 1011, not
				// like an unknown status, which would give 10001.
				if (obj.has("status")) {
					int status = obj.getInt("status");
					// Three statuses are accepted here, while the detail query below accepts only
					// status 1.
					if (status == 1 || status == 201 || status == 202) {
						// Each field is copied only when its key is present, so absent keys leave
						// the model's own defaults. A present key with the wrong type, such as a
						// non-numeric orderMoney, makes getInt throw JSONException, and the whole
						// reply becomes 1011.
						QrOrderModel qrOrder = new QrOrderModel();
						if (obj.has("orderSerial"))
							qrOrder.setOrderSerial(obj.getString("orderSerial"));
						if (obj.has("merchantName"))
							qrOrder.setMerchantName(obj
									.getString("merchantName"));
						if (obj.has("outTradeNo"))
							qrOrder.setOutTradeNo(obj.getString("outTradeNo"));
						if (obj.has("outCreateTime"))
							qrOrder.setOutCreateTime(obj
									.getString("outCreateTime"));
						if (obj.has("orderMoney"))
							qrOrder.setOrderMoney(obj.getInt("orderMoney"));
						if (obj.has("orderStatus"))
							qrOrder.setOrderStatus(obj.getInt("orderStatus"));
						if (obj.has("orderType"))
							qrOrder.setOrderType(obj.getInt("orderType"));
						if (obj.has("payStatus"))
							qrOrder.setPayStatus(obj.getInt("payStatus"));
						if (obj.has("createTime"))
							qrOrder.setCreateTime(obj.getString("createTime"));
						if (obj.has("qrcodeUrl"))
							qrOrder.setQrcodeUrl(obj.getString("qrcodeUrl"));
						if (obj.has("orderRef"))
							qrOrder.setOrderRef(obj.getString("orderRef"));
						if (obj.has("parterId"))
							qrOrder.setParterId(obj.getString("parterId"));
						if (obj.has("productName")) {
							qrOrder.setProductName(obj.getString("productName"));
						}
						msg.what = 1037;
						// For code 1037 the handler must cast msg.obj back to QrOrderModel.
						msg.obj = qrOrder;
					} else if (status == 886) {
						msg.what = 886;
					} else {
						msg.what = 10001;
					}
				} else {
					msg.what = 1011;
				}
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			// The send sits after the try block, so the handler gets exactly one reply both on
			// success and on every caught failure.
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Fetches one order by its serial and fills a QrOrderModel from the same keys as the QR
	 * lookup. Only status 1 succeeds here, giving code 1041.
	 */
	public static class getQrOrderDetail implements Runnable {

		private Handler mHandler;
		private String mSessKey;
		private String mOrderSerial;

		public getQrOrderDetail(Handler handler, String sessKey,
				String orderSerial) {
			this.mHandler = handler;
			this.mSessKey = sessKey;
			this.mOrderSerial = orderSerial;
		}

		@Override
		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.qrpay.example:443/api/qrOrderDetail.htm";
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSessKey));
				args.add(new BasicNameValuePair("orderSerial", mOrderSerial));
				Log.d("postUrl: " + postUrl);
				// the session key is left out of the log
				Log.d(args.subList(1, args.size()).toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					// A status of 201 or 202, which the QR lookup accepts, falls to 10001 here.
					if (status == 1) {
						QrOrderModel qrOrder = new QrOrderModel();
						if (obj.has("orderSerial"))
							qrOrder.setOrderSerial(obj.getString("orderSerial"));
						if (obj.has("merchantName"))
							qrOrder.setMerchantName(obj
									.getString("merchantName"));
						if (obj.has("outTradeNo"))
							qrOrder.setOutTradeNo(obj.getString("outTradeNo"));
						if (obj.has("outCreateTime"))
							qrOrder.setOutCreateTime(obj
									.getString("outCreateTime"));
						if (obj.has("orderMoney"))
							qrOrder.setOrderMoney(obj.getInt("orderMoney"));
						if (obj.has("orderStatus"))
							qrOrder.setOrderStatus(obj.getInt("orderStatus"));
						if (obj.has("orderType"))
							qrOrder.setOrderType(obj.getInt("orderType"));
						if (obj.has("payStatus"))
							qrOrder.setPayStatus(obj.getInt("payStatus"));
						if (obj.has("createTime"))
							qrOrder.setCreateTime(obj.getString("createTime"));
						if (obj.has("qrcodeUrl"))
							qrOrder.setQrcodeUrl(obj.getString("qrcodeUrl"));
						if (obj.has("orderRef"))
							qrOrder.setOrderRef(obj.getString("orderRef"));
						if (obj.has("parterId"))
							qrOrder.setParterId(obj.getString("parterId"));
						if (obj.has("productName")) {
							qrOrder.setProductName(obj.getString("productName"));
						}
						msg.what = 1041;
						// For code 1041 the receiver gets the filled QrOrderModel through msg.obj.
						msg.obj = qrOrder;
					} else if (status == 886) {
						msg.what = 886;
					} else {
						msg.what = 10001;
					}
				} else {
					msg.what = 1011;
				}
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Adds an order by serial and returns only a code, never a model: 1040 on status 1, with 886
	 * and 10005 passed through. Any other status maps to 1011 rather than the 10001 the lookups
	 * use.
	 */
	public static class saveQrOrderHandler implements Runnable {

		private Handler mHandler;
		private String mSessKey;
		private String mOrderSerial;

		public saveQrOrderHandler(Handler handler, String sessKey,
				String orderSerial) {
			this.mHandler = handler;
			this.mSessKey = sessKey;
			this.mOrderSerial = orderSerial;
		}

		@Override
		public void run() {
			Message msg = mHandler.obtainMessage();
			// The URL and the serial log line come before the try block, so they run whatever
			// happens afterwards.
			String postUrl = "https://www.qrpay.example:443/api/qrOrderAdd.htm";
			Log.d("boxm: " + mOrderSerial);
			try {
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSessKey));
				args.add(new BasicNameValuePair("orderSerial", mOrderSerial));
				// the session key is left out of the log
				Log.d(args.subList(1, args.size()).toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						msg.what = 1040;
					} else if (status == 886) {
						msg.what = 886;
					} else if (status == 10005) {
						msg.what = 10005;
					} else {
						msg.what = 1011;
					}
				} else {
					msg.what = 1011;
				}
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Deletes one order by serial. On status 1 it returns code 1042 with the serial this task was
	 * built with, not one read from the reply, so the receiver knows which order was removed.
	 */
	public static class DeleteOrderList implements Runnable {

		private Handler mHandler;
		private String mSesskey;
		private String mOrdSerial;

		public DeleteOrderList(Handler handler, String sesskey, String SerialId) {
			this.mHandler = handler;
			this.mSesskey = sesskey;
			this.mOrdSerial = SerialId;
		}

		@Override
		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.qrpay.example:443/api/qrOrderDel.htm";
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("orderSerial", mOrdSerial));
				// the session key is left out of the log
				Log.d(args.subList(1, args.size()).toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					// Only 1 and 886 are told apart here; every other status, 10005 included,
					// becomes 1011.
					switch (status) {
					case 1:
						msg.what = 1042;
						msg.obj = mOrdSerial;
						break;

					case 886:
						msg.what = 886;
						break;
					default:
						msg.what = 1011;
						break;
					}
				} else {
					msg.what = 1011;
				}
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Fetches one page of orders. startNum and itemsCount are sent to the server as strings,
	 * unchecked. On status 1, the itemsCount in the reply decides how many entries are read.
	 */
	public static class GetQrOrderListsHandler implements Runnable {

		private Handler mHandler;
		private String mStartNum;
		private String mItemsCount;
		private String mSesskey;

		public GetQrOrderListsHandler(Handler handler, String sesskey,
				String startNum, String itemsCount) {
			this.mHandler = handler;
			this.mSesskey = sesskey;
			this.mStartNum = startNum;
			this.mItemsCount = itemsCount;
		}

		@Override
		public void run() {
			String postUrl = "https://www.qrpay.example:443/api/qrOrderSearch.htm";
			Message msg = mHandler.obtainMessage();
			try {
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("startNum", mStartNum));
				args.add(new BasicNameValuePair("itemsCount", mItemsCount));
				// the session key is left out of the log
				Log.d(args.subList(1, args.size()).toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						// The loop bound comes from the reply, not from the count that was
						// requested. A missing or non-numeric itemsCount throws, and the page ends
						// as 1011.
						int itemCount = obj.getInt("itemsCount");
						ArrayList<QrOrderModel> arraylist = new ArrayList<QrOrderModel>();

						for (int i = 0; i < itemCount; i++) {
							// Orders sit under the string keys "0", "1" and so on. For an
							// itemsCount of 3 the loop reads keys "0", "1" and "2". A missing key
							// throws JSONException and discards the whole page.
							JSONObject objOrder = obj.getJSONObject(""
									+ String.valueOf(i));
							// List rows copy only six fields, so merchant, reference, URL and type
							// fields stay at the model's defaults.
							QrOrderModel orderModel = new QrOrderModel();
							if (objOrder.has("orderSerial")) {
								orderModel.setOrderSerial(objOrder
										.getString("orderSerial"));
							}
							if (objOrder.has("orderStatus")) {
								orderModel.setOrderStatus(objOrder
										.getInt("orderStatus"));
							}
							if (objOrder.has("payStatus")) {
								orderModel.setPayStatus(objOrder
										.getInt("payStatus"));
							}
							if (objOrder.has("createTime")) {
								orderModel.setCreateTime(objOrder
										.getString("createTime"));
							}
							if (objOrder.has("productName")) {
								orderModel.setProductName(objOrder
										.getString("productName"));
							}
							if (objOrder.has("orderMoney")) {
								orderModel.setOrderMoney(objOrder
										.getInt("orderMoney"));
							}
							arraylist.add(orderModel);
						}
						msg.what = 1036;
						// msg.obj carries an ArrayList of QrOrderModel, which is empty when the
						// reply's itemsCount is 0.
						msg.obj = arraylist;
					} else if (status == 886) {
						msg.what = 886;
					} else {
						msg.what = 1011;
					}
				} else {
					msg.what = 1011;
				}
			} catch (NumberFormatException e) {
				msg.what = 1011;
			} catch (ParseException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}
}
