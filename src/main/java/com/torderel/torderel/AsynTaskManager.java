/*
 * Wraps the payment server's HTTPS endpoints in static calls, one method per endpoint. Each method
 * builds a list of form fields, posts it through an IHttpClient, reads the reply as a JSONObject
 * and turns its integer "status" into an android.os.Message: the result code goes in what, and a
 * model, a list of models, a String[] or the server's remark goes in obj. Most methods return the
 * Message. The two list queries for transaction records and QR orders instead fill a Message taken
 * from the caller's Handler and send it there. Every method waits for the post's reply before it
 * returns, and every exception is caught and turned into a result code instead of being thrown.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.http.HttpException;
import com.torderel.torderel.http.IHttpClient;
import com.torderel.torderel.http.ResponseException;
import com.torderel.torderel.model.AdvertisementModel;
import com.torderel.torderel.model.BankTranModel;
import com.torderel.torderel.model.BindCardModel;
import com.torderel.torderel.model.CardHistoryModel;
import com.torderel.torderel.model.CreditRepaymentModel;
import com.torderel.torderel.model.GameCardModel;
import com.torderel.torderel.model.GameInfoModel;
import com.torderel.torderel.model.GameModel;
import com.torderel.torderel.model.GoodsModel;
import com.torderel.torderel.model.GoodsOrderModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.QQPayCheckModel;
import com.torderel.torderel.model.QrInfoModel;
import com.torderel.torderel.model.QrOrderModel;
import com.torderel.torderel.model.RecordInfoModel;
import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.model.YiFundModel;
import com.torderel.torderel.model.ZhiFuBaoModel;
import com.torderel.torderel.util.Log;
import com.torderel.torderel.util.Util;

import java.util.ArrayList;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so it is never instantiated; callers use the returned or
 * handler-delivered Message codes to tell outcomes apart.
 */
public class AsynTaskManager {

	/**
	 * Client shared by the methods that do not declare their own. modUserIdInfo, authUser,
	 * ViewCardList, BindCard, GetTransInfo, getCardHistoryV2, deleteCardHistory,
	 * purchaseBoxOrderQuery and getQrpInfo each create a local client with the same name, which
	 * hides this field inside those methods.
	 */
	static IHttpClient mClient = new IHttpClient();

	/**
	 * 修改用户信息
	 */
	public static Message modUserIdInfo(String sessKey, String userName,
			String idCard) {

		String postUrl;
		// A fresh Message starts with what 0 and obj null. If the reply has no "status" key, none
		// of the branches below run, so the caller gets what 0.
		Message message = new Message();
		try {

			postUrl = "https://www.payserver.example:443/service/modUserProfile.htm";

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("userName", userName));
			// idCard is sent only when it is non-null and not empty; otherwise the form carries
			// just the session key and user name.
			if (idCard != null && !"".equals(idCard)) {
				args.add(new BasicNameValuePair("idCard", idCard));
			}

			// This local client hides the static field, so this call posts through a new client
			// instance.
			IHttpClient mClient = new IHttpClient();
			Log.d(args.toString());
			// A failed post or unparsable body raises one of the exceptions handled below, so obj
			// is only used when parsing succeeded.
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");
				// Status 1 maps to 1001 and 886 is passed through unchanged; any other status
				// becomes 1012.
				if (status == 1) {
					message.what = 1001;
				} else if (status == 886) {
					message.what = 886;
				} else {
					message.what = 1012;
					// 1012 is kept only when the server sent a remark, which the caller then finds
					// in obj. Without a remark the code falls back to the generic 1011 and obj
					// stays null.
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						message.obj = remark;
					} else {
						message.what = 1011;
					}
				}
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
		return message;
	}

	/**
	 * 实名认证(根据银行)
	 */
	public static Message authUser(String sessKey, String userName,
			String idCard, String bankId, String bankName, String cardNum,
			String authFlg) {

		String postUrl;
		Message message = new Message();
		try {

			postUrl = "https://www.payserver.example:443/service/authCard.htm";

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("userName", userName));
			args.add(new BasicNameValuePair("idCard", idCard));
			// bankId is left out of the form when it is null or the string "0", so the server gets
			// only the bank name in that case.
			if (bankId != null && !"0".equals(bankId)) {
				args.add(new BasicNameValuePair("bankId", bankId));
			}
			// bank, cardNo and authFlg are added as given, even when null.
			args.add(new BasicNameValuePair("bank", bankName));
			args.add(new BasicNameValuePair("cardNo", cardNum));
			args.add(new BasicNameValuePair("authFlg", authFlg));

			IHttpClient mClient = new IHttpClient();
			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");
				if (status == 1) {
					// On success the optional authDate string is handed back in obj; when it is
					// absent, obj stays null but what is still 1001.
					if (obj.has("authDate")) {
						String remark = obj.getString("authDate");
						message.obj = remark;
					}
					message.what = 1001;
				} else if (status == 886) {
					message.what = 886;
				} else {
					// A failure with a remark yields 1012 and the remark; without one it degrades
					// to 1011.
					message.what = 1012;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						message.obj = remark;
					} else {
						message.what = 1011;
					}
				}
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
		return message;
	}

	/**
	 * 查看银行卡卡列表
	 * 
	 * @param mSesskey
	 * @return
	 */

	public static Message ViewCardList(String mSesskey) {
		// The URL is built outside the try block, so only the request and parsing steps are
		// covered by the catches.
		Message message = new Message();
		String postUrl = "https://www.payserver.example:443/service/viewCardList.htm";

		try {

			IHttpClient mClient = new IHttpClient();
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();

			args.add(new BasicNameValuePair("sesskey", mSesskey));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			// Success needs both status 1 and an "itemsCount" key; with status 1 but no count, the
			// result is 1011.
			if ((obj != null) && (obj.has("status"))
					&& (obj.getInt("status") == 1)) {
				if (obj.has("itemsCount")) {

					message.what = 1026;

					// The bound cards are not in a JSON array. They sit under string keys "0" up
					// to itemsCount-1 on the top-level object. For example, itemsCount 2 reads
					// obj["0"] and obj["1"]. A missing key throws JSONException, and the whole
					// call then reports 1011.
					int size = obj.getInt("itemsCount");
					ArrayList<BindCardModel> arrlist = new ArrayList<BindCardModel>();

					for (int i = 0; i < size; i++) {

						BindCardModel model = new BindCardModel();

						String key = i + "";
						JSONObject objCardModel = obj.getJSONObject(key);

						if (objCardModel.has("cardNo")) {
							model.setCardNo(objCardModel.getString("cardNo"));
						}
						if (objCardModel.has("bindTime")) {
							model.setBindTime(objCardModel
									.getString("bindTime"));
						}
						if (objCardModel.has("status")) {
							// The card's integer status is stored as a string, so 0 becomes "0".
							model.setStatus(objCardModel.getInt("status") + "");
						}
						// Each key yields exactly one model, in index order, even when none of its
						// fields is present.
						arrlist.add(model);
					}

					message.obj = arrlist;

				} else {
					message.what = 1011;
				}

			} else if ((obj != null) && (obj.has("status"))
					&& (obj.getInt("status") == 886)) {
				message.what = (886);
			} else if ((obj != null) && (obj.has("status"))
					&& (obj.getInt("status") == 89)) {
				message.what = (1026);
				message.obj = null;
			} else {
				// Any other status reports 1012, with the remark when one is present.
				message.what = 1012;
				if (obj.has("remark")) {
					String remark = obj.getString("remark");
					message.obj = remark;
				}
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
		return message;

	}

	/**
	 * 
	 * @param mSesskey
	 *            用户唯一标识
	 * @param mCardNo
	 *            银行卡号
	 * @param mBank
	 *            银行名称
	 * @param mBindType
	 *            绑定类型
	 * 
	 * @return
	 */

	public static Message BindCard(String mSesskey, String mCardNo,
			String mBank, String mBindType) {

		Message message = new Message();

		try {

			String postUrl = "https://www.payserver.example:443/service/bindCard.htm";
			IHttpClient mClient = new IHttpClient();

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();

			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("cardNo", mCardNo));
			args.add(new BasicNameValuePair("bank", mBank));
			args.add(new BasicNameValuePair("bindType", mBindType));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if ((obj != null) && (obj.has("status"))
					&& (obj.getInt("status") == 1)) {

				// The success code depends on the bind type: "1" gives 1024 and any other value
				// gives 1025. A null mBindType throws here and ends as 1011.
				if (mBindType.equals("1")) {
					message.what = 1024;

				} else {
					message.what = 1025;
				}
			} else if ((obj != null) && (obj.has("status"))
					&& (obj.getInt("status") == 886)) {
				message.what = 886;
			} else {

				// Failures are split the same way: "1" gives 1029, other values 1030. The 886
				// branch is checked first, so it is not affected by the bind type.
				if (mBindType.equals("1")) {
					message.what = 1029;
				} else {
					message.what = 1030;
				}
			}

			// The remark is attached after every branch, including success. It is read with get(),
			// so obj holds whatever JSON type the server sent, not necessarily a String.
			if (obj.has("remark")) {
				message.obj = obj.get("remark");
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

		return message;

	}

	/**
	 * 触发QQ充值
	 * 
	 * @param pModel
	 * @param qModel
	 * @return
	 */
	public static Message qqPayCheck(PaymentConfirmModel pModel,
			QQPayCheckModel qModel) {

		String postUrl = "https://www.payserver.example:443/service/setQQPayCheck.htm";
		Message message = new Message();

		// All six PaymentConfirmModel fields must pass Util.checkString before anything is sent.
		// If any one fails, the method returns 1045 at once with a null obj and makes no request.
		// The QQPayCheckModel fields are not checked here.
		if (!(Util.checkString(pModel.getSesskey())
				&& Util.checkString(pModel.getBoxId())
				&& Util.checkString(pModel.getQqNo())
				&& Util.checkString(pModel.getOrderSerialRandom())
				&& Util.checkString(pModel.getProductNo()) && Util
					.checkString(pModel.getBoxRandomNum()))) {
			message.what = 1045;
			return message;
		}

		try {
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", pModel.getSesskey()));
			args.add(new BasicNameValuePair("boxId", pModel.getBoxId()));
			args.add(new BasicNameValuePair("qqNo", pModel.getQqNo()));
			args.add(new BasicNameValuePair("orderSerialRandom", pModel
					.getOrderSerialRandom()));
			args.add(new BasicNameValuePair("productNo", pModel.getProductNo()));
			args.add(new BasicNameValuePair("topUpNum", qModel.getTopUpNum()));
			args.add(new BasicNameValuePair("serialNum", qModel.getSerialNum()));
			args.add(new BasicNameValuePair("settlementDate", qModel
					.getSettlementDate()));
			args.add(new BasicNameValuePair("referenceNo", qModel
					.getReferenceNo()));
			args.add(new BasicNameValuePair("boxRandomNum", pModel
					.getBoxRandomNum()));
			// The app code comes from Global.APP_CODE, turned into a string by concatenation.
			args.add(new BasicNameValuePair("appCode", Global.APP_CODE + ""));
			// publicIndexNo is worked out from the whole payment model by Util.getPublicIndexNo,
			// not taken from a single field.
			args.add(new BasicNameValuePair("publicIndexNo", Util
					.getPublicIndexNo(pModel)));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				// Only status 1 gives 1054; every other status, including 886, gives 1055 and
				// still carries the result array.
				if (status == 1) {
					message.what = 1054;
				} else {
					message.what = 1055;
				}
				// The result array has a fixed layout: [0] money, [1] errorCode, [2] description,
				// [3] the numeric status, [4] remark. Slots whose key is missing stay null. A
				// reply of {"status":3,"money":100} yields {"100", null, null, "3", null}.
				String[] result = new String[5];
				if (obj.has("money")) {
					// money is read as an int and turned into text, so a fractional or string
					// value that getInt cannot convert throws JSONException and the result is
					// 1011.
					result[0] = obj.getInt("money") + "";
				}
				if (obj.has("errorCode")) {
					result[1] = obj.getString("errorCode") + "";
				}
				if (obj.has("description")) {
					result[2] = obj.getString("description") + "";
				}

				result[3] = status + "";

				if (obj.has("remark")) {
					result[4] = obj.getString("remark") + "";
				}

				message.obj = result;
			} else {
				message.what = 1011;
			}
		} catch (ResponseException e) {
			// A ResponseException reports 1111 with no array. An HttpException reports 1111 with
			// an array where only slot [1] is set, so a caller reading the same layout finds an
			// error code there.
			message.what = 1111;
			e.printStackTrace();
		} catch (HttpException e) {
			message.what = 1111;
			String[] result = new String[5];
			result[1] = "021";
			message.obj = result;
			e.printStackTrace();
		} catch (JSONException e) {
			message.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			message.what = 1011;
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * 获取交易记录列表(查单)
	 * 
	 * @param mHandler
	 * @param mSesskey
	 * @param mStartNums
	 * @param mNewsNum
	 * @param mOrderStatus
	 * @param mUserAccount
	 */

	public static void GetTransListsHandler(Handler mHandler, String mSesskey,
			String mStartNums, String mNewsNum, String mOrderStatus,
			String mUserAccount) {

		String postUrl = "https://www.payserver.example:443/service/getRecordList.htm";
		// The Message is taken from the caller's Handler, so it is already targeted at it. It is
		// sent at the end whatever the outcome.
		Message msg = mHandler.obtainMessage();

		try {

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("startNums", mStartNums));
			args.add(new BasicNameValuePair("newsNum", mNewsNum));
			// Concatenating with "" turns a null order status into the text "null" instead of
			// leaving the value null.
			args.add(new BasicNameValuePair("orderStatus", mOrderStatus + ""));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");
				if (status == 1) {
					// getInt throws when "itemsCount" is absent, which ends in 1011 rather than an
					// empty list.
					int itemCount = obj.getInt("itemsCount");
					ArrayList<RecordListModel> arraylist = new ArrayList<RecordListModel>();
					for (int i = 0; i < itemCount; i++) {
						// As in ViewCardList, records sit under keys "0" up to itemCount-1 on the
						// top-level object.
						JSONObject objRecordsLists = obj
								.getJSONObject(i + "");

						RecordListModel recordListModel = new RecordListModel();
						if (objRecordsLists.has("ordSerial")) {
							recordListModel.setOrdSerial(objRecordsLists
									.getString("ordSerial"));
						}
						if (objRecordsLists.has("ordTime")) {
							recordListModel.setOrdTime(objRecordsLists
									.getString("ordTime"));
						}
						if (objRecordsLists.has("ordTitle")) {
							recordListModel.setOrdTitle(objRecordsLists
									.getString("ordTitle"));
						}
						if (objRecordsLists.has("merId")) {
							recordListModel.setMerId(objRecordsLists
									.getString("merId"));
						}
						if (objRecordsLists.has("merName")) {
							recordListModel.setMerName(objRecordsLists
									.getString("merName"));
						}

						if (objRecordsLists.has("proId")) {
							recordListModel.setProId(objRecordsLists
									.getString("proId"));
						}
						if (objRecordsLists.has("proName")) {
							recordListModel.setProName(objRecordsLists
									.getString("proName"));
						}
						if (objRecordsLists.has("ordMoney")) {
							recordListModel.setOrdMoney(objRecordsLists
									.getString("ordMoney"));
						}
						if (objRecordsLists.has("ordType")) {
							recordListModel.setOrdType(objRecordsLists
									.getString("ordType"));
						}
						if (objRecordsLists.has("ordResult")) {
							recordListModel.setOrdResult(objRecordsLists
									.getString("ordResult"));
						}

						if (objRecordsLists.has("goodsName")) {
							recordListModel.setGoodsName(objRecordsLists
									.getString("goodsName"));
						}

						// The account is not sent to the server. It is copied from the argument
						// into every record so the list carries it to the UI.
						recordListModel.setUserAccount(mUserAccount);

						arraylist.add(recordListModel);

					}
					msg.what = 1013;
					msg.obj = arraylist;

				} else if (status == 55) {
					msg.what = 1016;
				} else if (status == 886) {
					msg.what = 886;
				} else if (status == 7) {
					msg.what = 7;
					if (obj.has("remark")) {
						String errString = obj.getString("remark");
						msg.obj = errString;
					}
				} else {
					msg.what = 1011;
				}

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

		// Every catch only sets what, so this send is reached after success, failure and any
		// caught exception alike. The handler therefore always gets exactly one message per call
		// that ends normally.
		mHandler.sendMessage(msg);

	}

	/**
	 * 根据订单号获取交易详情
	 * 
	 * @param mSesskey
	 * @param mOrdSerial
	 * @return
	 */

	public static Message GetTransInfo(String mSesskey, String mOrdSerial) {

		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/getRecordDetail.htm";

		try {

			IHttpClient mClient = new IHttpClient();

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("ordSerial", mOrdSerial));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if (obj.has("status")) {
				int status = obj.getInt("status");
				if (status == 1) {

					// Every field is optional. A missing key leaves the model's field at whatever
					// RecordInfoModel starts with, and each present key is read as a string except
					// paymerId.
					RecordInfoModel recordInfoModel = new RecordInfoModel();

					if (obj.has("ordSerial")) {
						recordInfoModel.setOrderSerial(obj
								.getString("ordSerial"));
					}

					if (obj.has("merName")) {
						recordInfoModel.setMerName(obj.getString("merName"));
					}

					if (obj.has("ordTime")) {
						recordInfoModel.setOrdTime(obj.getString("ordTime"));
					}

					if (obj.has("ordResult")) {
						recordInfoModel.setOrdResult(obj
								.getString("ordResult"));
					}

					if (obj.has("proMoney")) {
						recordInfoModel.setProMoney(obj.getString("proMoney"));
					}

					if (obj.has("payMoney")) {
						recordInfoModel.setPayMoney(obj.getString("payMoney"));
					}

					if (obj.has("mobile")) {
						recordInfoModel.setMobile(obj.getString("mobile"));
					}

					if (obj.has("payCardNum")) {
						recordInfoModel
								.setPayCardNum(obj.getString("payCardNum"));
					}

					// The server's cardName is stored as the card holder.
					if (obj.has("cardName")) {
						recordInfoModel.setCardHolder(obj.getString("cardName"));
					}

					if (obj.has("cardNum")) {
						recordInfoModel.setCardNum(obj.getString("cardNum"));
					}

					if (obj.has("cityName")) {
						recordInfoModel.setCityName(obj.getString("cityName"));
					}

					if (obj.has("userName")) {
						recordInfoModel.setUserName(obj.getString("userName"));
					}

					if (obj.has("orderSource")) {
						recordInfoModel.setOrderSource(obj
								.getString("orderSource"));
					}

					if (obj.has("errorCode")) {
						recordInfoModel.setErrorCode(obj
								.getString("errorCode"));
					}

					if (obj.has("qqNo")) {
						recordInfoModel.setQQNo(obj.getString("qqNo"));
					}

					if (obj.has("proName")) {
						recordInfoModel.setProName(obj.getString("proName"));
					}

					if (obj.has("topUpNum")) {
						recordInfoModel.setTopUpNum(obj.getString("topUpNum"));
					}

					if (obj.has("rechargeMoney")) {
						recordInfoModel.setRechargeMoney(obj
								.getString("rechargeMoney"));
					}

					if (obj.has("orderMoney")) {
						recordInfoModel.setOrderMoney(obj
								.getString("orderMoney"));
					}

					if (obj.has("fee")) {
						recordInfoModel.setFee(obj.getString("fee"));
					}

					if (obj.has("gameName")) {
						recordInfoModel.setGameName(obj.getString("gameName"));
					}

					if (obj.has("money")) {
						recordInfoModel.setMoney(obj.getString("money"));
					}

					if (obj.has("amount")) {
						recordInfoModel.setAmount(obj.getString("amount"));
					}

					if (obj.has("price")) {
						recordInfoModel.setPrice(obj.getString("price"));
					}

					if (obj.has("paymerId")) {
						// paymerId is the one field read as an int, so a non-integer value throws
						// and the call reports 1011.
						recordInfoModel.setPaymerId(obj.getInt("paymerId"));
					}

					// The order's goodsName is stored as the received goods name, beside the
					// delivery fields that follow.
					if (obj.has("goodsName")) {
						recordInfoModel.setReceiveGoodsName(obj.getString("goodsName"));
					}

					if (obj.has("receiveName")) {
						recordInfoModel.setReceiveName(obj.getString("receiveName"));
					}

					if (obj.has("receivePhone")) {
						recordInfoModel.setReceiveMobile(obj.getString("receivePhone"));
					}

					if (obj.has("receiveAddress")) {
						recordInfoModel.setReceiveAddress(obj.getString("receiveAddress"));
					}

					if (obj.has("expressName")) {
						recordInfoModel.setExpressName(obj.getString("expressName"));
					}

					if (obj.has("expressNo")) {
						recordInfoModel.setExpressNo(obj.getString("expressNo"));
					}

					// The "cards" array is turned into GameCardModel entries with card number,
					// password and expiry. The list is set on the model only when the array has at
					// least one element; otherwise the model's card list is left untouched.
					if (obj.has("cards")) {
						JSONArray jsonArray = obj.getJSONArray("cards");
						ArrayList<GameCardModel> cardsArray = new ArrayList<GameCardModel>();
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								GameCardModel model = new GameCardModel();
								JSONObject cardObj = jsonArray.getJSONObject(i);
								if (cardObj.has("cardno")) {
									model.setCardNo(cardObj.getString("cardno"));
								}
								if (cardObj.has("cardpws")) {
									model.setCardPws(cardObj
											.getString("cardpws"));
								}
								if (cardObj.has("expiretime")) {
									model.setExpireTime(cardObj
											.getString("expiretime"));
								}
								cardsArray.add(model);
							}
							recordInfoModel.setCardsList(cardsArray);
						}
					}

					// On success obj holds the filled RecordInfoModel.
					msg.what = 1001;
					msg.obj = recordInfoModel;

				} else if (status == 886) {
					msg.what = 886;
				} else {
					// Unlike modUserIdInfo, a failure here keeps the generic 1011 and still
					// attaches the remark when there is one.
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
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

		return msg;

	}

	/**
	 * 联生定单(查单)
	 * 
	 * @param mHandler
	 * @param mSesskey
	 * @param mStartNum
	 * @param mItemsCount
	 */

	public static void GetQrOrderListsHandler(Handler mHandler,
			String mSesskey, String mStartNum, String mItemsCount) {

		String postUrl = "https://www.payserver.example:443/service/qrOrderSearch.htm";
		// Taken from the handler and sent at the end, as in GetTransListsHandler.
		Message msg = mHandler.obtainMessage();

		try {

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("startNum", mStartNum));
			args.add(new BasicNameValuePair("itemsCount", mItemsCount));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");
				if (status == 1) {
					// Orders are read from keys "0" up to itemCount-1 on the top-level object, and
					// a missing "itemsCount" ends in 1011.
					int itemCount = obj.getInt("itemsCount");
					ArrayList<QrOrderModel> arraylist = new ArrayList<QrOrderModel>();
					for (int i = 0; i < itemCount; i++) {
						JSONObject objOrder = obj.getJSONObject(i + "");
						QrOrderModel orderModel = new QrOrderModel();
						if (objOrder.has("orderSerial")) {
							orderModel.setOrderSerial(objOrder
									.getString("orderSerial"));
						}
						// orderStatus, payStatus, orderMoney and orderType are read as ints, while
						// transMoney stays a string. A value of the wrong type in any of them ends
						// the call with 1011.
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
						if (objOrder.has("orderType")) {
							orderModel.setOrderType(objOrder
									.getInt("orderType"));
						}
						if (objOrder.has("reason")) {
							orderModel.setReason(objOrder
									.getString("reason"));
						}
						if (objOrder.has("payee")) {
							orderModel
									.setPayee(objOrder.getString("payee"));
						}
						if (objOrder.has("payeeId")) {
							orderModel.setPayeeId(objOrder
									.getString("payeeId"));
						}
						if (objOrder.has("payer")) {
							orderModel
									.setPayer(objOrder.getString("payer"));
						}
						if (objOrder.has("transMoney")) {
							orderModel.setTransMoney(objOrder
									.getString("transMoney"));
						}

						arraylist.add(orderModel);
					}
					// Success yields 1036 with the order list. 886 passes through, and every other
					// status or a missing status is 1011.
					msg.what = 1036;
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
		// Reached after every caught outcome, so the handler receives exactly one message.
		mHandler.sendMessage(msg);

	}

	/**
	 * 联生定单(反查)
	 * 
	 * @param sessKey
	 * @param qrCodeInfo
	 * @return
	 */

	public static Message GetQrReverseOrder(String sessKey, String qrCodeInfo) {
		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/qrMerchantQuery.htm";

		try {

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("qrCodeInfo", qrCodeInfo));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");
				// Statuses 1, 201 and 202 are all treated as success and give 1001 with the
				// merchant details. The caller cannot tell these three apart from the Message.
				if (status == 1 || status == 201 || status == 202) {
					QrOrderModel qrOrder = new QrOrderModel();
					if (obj.has("merchantName")) {
						qrOrder.setMerchantName(obj.getString("merchantName"));
					}
					if (obj.has("address")) {
						qrOrder.setMerchantAddress(obj.getString("address"));
					}
					// The server's "parterId" key is read as spelled.
					if (obj.has("parterId")) {
						qrOrder.setParterId(obj.getString("parterId"));
					}
					msg.what = 1001;
					msg.obj = qrOrder;

				} else if (status == 886) {
					msg.what = 886;
				} else {
					// Other statuses use the distinct code 10007 with the server's remark, not
					// 1011, so a caller can show the server's reason.
					msg.what = 10007;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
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

		return msg;

	}

	/**
	 * 获取手续费
	 * 
	 * @param sessKey
	 * @param payMoney
	 * @return
	 */

	public static Message GetAliPayFee(String sessKey, String payMoney) {

		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/getAlipayFee.htm";

		try {

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("money", payMoney));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");

				if (status == 1) {
					// fee and proPrice are read as ints into the model; a missing key leaves that
					// field at its default.
					ZhiFuBaoModel model = new ZhiFuBaoModel();

					if (obj.has("fee")) {
						model.setFee(obj.getInt("fee"));
					}
					if (obj.has("proPrice")) {
						model.setProprice(obj.getInt("proPrice"));
					}

					msg.what = 1001;
					msg.obj = model;

				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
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

		return msg;
	}

	/**
	 * 支付宝充值
	 * 
	 * @param sessKey
	 * @param orderSerialRandom
	 * @return
	 */
	public static Message AliPayRecharge(String sessKey,
			String orderSerialRandom) {

		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/alipayRecharge.htm";

		try {

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("orderSerialRandom",
					orderSerialRandom));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// Only status 1 gives 1057; every other status gives 1058 with the result
					// array.
					msg.what = 1057;
				} else {
					msg.what = 1058;
				}
				// Same five-slot layout as in qqPayCheck: money, errorCode, description, status,
				// remark.
				String[] result = new String[5];
				if (obj.has("money")) {
					result[0] = obj.getInt("money") + "";
				}
				if (obj.has("errorCode")) {
					result[1] = obj.getString("errorCode") + "";
				}
				if (obj.has("description")) {
					result[2] = obj.getString("description") + "";
				}

				result[3] = status + "";

				if (obj.has("remark")) {
					result[4] = obj.getString("remark") + "";
				}

				msg.obj = result;
			} else {
				msg.what = 1011;
			}
		} catch (ResponseException e) {
			// Both ResponseException and HttpException give 1058 with slot [1] set to "021". This
			// differs from qqPayCheck, where a ResponseException carries no array.
			msg.what = 1058;
			String[] result = new String[5];
			result[1] = "021";
			msg.obj = result;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1058;
			String[] result = new String[5];
			result[1] = "021";
			msg.obj = result;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}

		return msg;

	}

	/**
	 * 银行汇款，获取所有银行list
	 * 
	 * @return
	 */

	public static Message getMainBankList() {
		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/getBanks.htm";

		try {
			// This endpoint is posted without any form fields, so no session key is sent.
			JSONObject obj = (mClient.post(postUrl)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// 1001 is set first and then replaced with 1059 when "bankList" is missing or
					// empty. A 1001 therefore always comes with a non-empty list.
					msg.what = 1001;

					if (obj.has("bankList")) {
						JSONArray jsonArray = obj.getJSONArray("bankList");
						if (jsonArray != null && jsonArray.length() > 0) {
							ArrayList<BankTranModel> bankList = new ArrayList<BankTranModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								BankTranModel bank = new BankTranModel();
								JSONObject bankObj = jsonArray.getJSONObject(i);
								if (bankObj.has("bankId")) {
									// bankId is read as a long; an id that is not numeric throws
									// and the call ends as 1011.
									bank.setBankId(bankObj.getLong("bankId"));
								}
								if (bankObj.has("bankName")) {
									bank.setBankName(bankObj
											.getString("bankName"));
								}
								bankList.add(bank);
							}
							msg.obj = bankList;
						} else {
							msg.what = 1059;
						}

					} else {
						msg.what = 1059;
					}

				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1011;
			}

		} catch (ResponseException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 获取该银行对应的转账手续费
	 * 
	 * @param sessKey
	 * @param money
	 * @param bankId
	 * @param inCard
	 * @return
	 */

	public static Message getMainBankTransferFee(String sessKey,
			String money, String bankId, String inCard) {
		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/getTransferFee.htm";

		try {
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("money", money));
			args.add(new BasicNameValuePair("bankId", bankId));
			args.add(new BasicNameValuePair("inCard", inCard));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					msg.what = 1001;
					BankTranModel model = new BankTranModel();
					if (obj.has("fee")) {
						model.setFee(obj.getInt("fee"));
					}
					if (obj.has("proPrice")) {
						// The reply's proPrice is stored through setProMoney on the bank model.
						model.setProMoney(obj.getInt("proPrice"));
					}
					msg.obj = model;

				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1011;
			}
		} catch (ResponseException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}

		return msg;

	}

	/**
	 * 查询用户的历史卡 key = cardType 获取收款卡或汇款卡历史信息
	 * 
	 * 
	 * @param mSesskey
	 * @param mCardType 卡类别
	 * @return
	 */

	public static Message getCardHistoryV2(String mSesskey, String mCardType) {
		Message message = new Message();

		try {
			String postUrl = "https://www.payserver.example:443/service/cardHistoryQuery_v2.htm";

			IHttpClient mClient = new IHttpClient();

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("cardType", mCardType));
			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// The list is built before the "cards" key is checked so the size test below
					// can separate an empty result from a filled one.
					ArrayList<CardHistoryModel> arraylist = new ArrayList<CardHistoryModel>();
					if (obj.has("cards")) {

						JSONArray array = obj.getJSONArray("cards");
						for (int i = 0; i < array.length(); i++) {

							JSONObject historyObj = array.getJSONObject(i);

							CardHistoryModel ccardHistoryModel = new CardHistoryModel();
							if (historyObj.has("memberId")) {
								ccardHistoryModel.setMemberId(historyObj
										.getLong("memberId"));
							}

							if (historyObj.has("cardNum")) {
								ccardHistoryModel.setCardNum(historyObj
										.getString("cardNum"));
							}

							if (historyObj.has("cardType")) {
								ccardHistoryModel.setCardType(historyObj
										.getInt("cardType"));
							}

							if (historyObj.has("cardholder")) {
								ccardHistoryModel.setCardholder(historyObj
										.getString("cardholder"));
							}

							if (historyObj.has("bankNameAbbr")) {
								ccardHistoryModel.setBankName(historyObj
										.getString("bankNameAbbr"));
							}

							if (historyObj.has("bank")) {
								// bank arrives as a string and is parsed to a long. A value that
								// fails Util.checkString becomes 0L. A non-numeric value that
								// passes the check throws NumberFormatException, and the whole
								// call then reports 1011 instead of skipping that card.
								String id = historyObj.getString("bank");
								if (Util.checkString(id)) {
									ccardHistoryModel.setBankId(Long
											.parseLong(id));
								} else {
									ccardHistoryModel.setBankId(0L);
								}
							}
							arraylist.add(ccardHistoryModel);
						}

						// An empty "cards" array gives 7 with a null obj, the same result as a
						// missing array or status 7. This lets a caller handle every "no cards"
						// case with one code.
						if (arraylist.size() > 0) {
							message.what = 1001;
							message.obj = arraylist;
						} else {
							// 查询无历史卡
							message.what = 7;
						}
					} else {
						// 查询无历史卡
						message.what = 7;
					}
				} else if (status == 7) {
					// 查询无历史卡
					message.what = 7;
				} else if (status == 886) {
					message.what = 886;
				} else {
					message.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						message.obj = remark;
					}
				}
			} else {
				message.what = 1011;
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
		return message;

	}

	/**
	 * 删除历史卡信息
	 * 
	 * @param mSesskey
	 * @param mCardType
	 * @param mDelFlg
	 *            1:按银行卡删除 2:按卡类型删除 3：删除所有
	 * @param mCardNum
	 *            为 2 时不上送
	 * @return
	 */

	public static Message deleteCardHistory(String mSesskey, String mCardType,
			String mDelFlg, String mCardNum) {

		Message message = new Message();

		String postUrl = "https://www.payserver.example:443/service/cardHistoryDel.htm";
		try {

			IHttpClient mClient = new IHttpClient();
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("cardType", mCardType));
			args.add(new BasicNameValuePair("delFlg", mDelFlg));

			// cardNum is sent for every delete mode except "2". A null mDelFlg throws here and the
			// call reports 1011.
			if (!mDelFlg.equals("2")) {
				args.add(new BasicNameValuePair("cardNum", mCardNum));
			}
			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// A successful delete reports 315 with a null obj.
					message.what = 315;
				} else if (status == 886) {
					message.what = 886;
				} else {
					message.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						message.obj = remark;
					}
				}
			} else {
				message.what = 1011;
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
		return message;

	}

	/**
	 * 信用卡还款获取手续费
	 * 
	 * @param sessKey
	 * @return
	 */
	public static Message GetCreditRepaymentFee(String sessKey, String cardNum,
			String boxId, String publicIndexNo, String appCode) {

		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/getCreditFee.htm";

		try {

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("cardNum", cardNum));
			args.add(new BasicNameValuePair("boxId", boxId));
			args.add(new BasicNameValuePair("publicIndexNo", publicIndexNo));
			// Unlike qqPayCheck, the app code and public index number are taken from the caller as
			// given instead of being worked out here.
			args.add(new BasicNameValuePair("appCode", appCode));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if (obj.has("status")) {
				int status = obj.getInt("status");

				if (status == 1) {

					CreditRepaymentModel model = new CreditRepaymentModel();

					// fee, proPrice and orderMoney are all read as ints into the model.
					if (obj.has("fee")) {
						model.setFee(obj.getInt("fee"));
					}
					if (obj.has("proPrice")) {
						model.setProPrice(obj.getInt("proPrice"));
					}
					if (obj.has("orderMoney")) {
						model.setOrderMoney(obj.getInt("orderMoney"));
					}

					msg.what = 1001;
					msg.obj = model;

				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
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

		return msg;
	}

	/**
	 * 获取游戏卡列表
	 * 
	 * @param sessKey
	 * @return
	 */

	public static Message getGameCardsList(String sessKey) {
		Message msg = new Message();

		try {

			String postUrl = "https://www.payserver.example:443/service/getGameCards.htm";

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			Log.d(args.toString());

			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// 1060 is set first and replaced with 1059 when "gameCards" is missing or
					// empty, so 1060 always comes with at least one card.
					msg.what = 1060;

					if (obj.has("gameCards")) {
						JSONArray jsonArray = obj.getJSONArray("gameCards");
						if (jsonArray != null && jsonArray.length() > 0) {
							ArrayList<GameModel> gameCardsList = new ArrayList<GameModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								GameModel gameCard = new GameModel();
								JSONObject gameObj = jsonArray.getJSONObject(i);
								if (gameObj.has("indexFlg")) {
									gameCard.setIndexFlg(gameObj
											.getString("indexFlg"));
								}
								if (gameObj.has("cardId")) {
									gameCard.setCardId(gameObj
											.getString("cardId"));
								}
								if (gameObj.has("cardName")) {
									gameCard.setCardName(gameObj
											.getString("cardName"));
								}
								gameCardsList.add(gameCard);
							}
							msg.obj = gameCardsList;
						} else {
							msg.what = 1059;
						}
					} else {
						msg.what = 1059;
					}

				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1011;
			}
		} catch (ResponseException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 获取游戏卡详细信息
	 * 
	 * @param sessKey
	 * @param cardId
	 * @return
	 */

	public static Message getGameCardsInfoList(String sessKey, String cardId) {

		Message msg = new Message();

		try {

			String postUrl = "https://www.payserver.example:443/service/getGameCardsInfo.htm";

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", sessKey));
			args.add(new BasicNameValuePair("cardId", cardId));
			Log.d(args.toString());

			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// 1061 is reported only with a non-empty list. A missing or empty "cardsInfo"
					// gives 1062, a code separate from the game-card list's 1059.
					msg.what = 1061;

					if (obj.has("cardsInfo")) {
						JSONArray jsonArray = obj.getJSONArray("cardsInfo");
						if (jsonArray != null && jsonArray.length() > 0) {
							ArrayList<GameInfoModel> gameCardsInfoList = new ArrayList<GameInfoModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								GameInfoModel gameCardInfo = new GameInfoModel();
								JSONObject gameInfoObj = jsonArray
										.getJSONObject(i);
								if (gameInfoObj.has("cardId")) {
									gameCardInfo.setCardId(gameInfoObj
											.getString("cardId"));
								}
								if (gameInfoObj.has("pervalue")) {
									gameCardInfo.setPervalue(gameInfoObj
											.getString("pervalue"));
								}
								if (gameInfoObj.has("unitPrice")) {
									gameCardInfo.setUnitPrice(gameInfoObj
											.getInt("unitPrice"));
								}
								if (gameInfoObj.has("amounts")) {
									JSONArray amountsArray = gameInfoObj
											.getJSONArray("amounts");
									// The amounts are read as ints and stored as strings in a new
									// array of the same length. For example, [10, 50] becomes
									// {"10", "50"}. One non-integer entry throws and the whole
									// call reports 1011.
									String[] amountList = new String[amountsArray
											.length()];
									for (int j = 0; j < amountsArray.length(); j++) {
										amountList[j] = amountsArray.getInt(j)
												+ "";
									}
									gameCardInfo.setAmounts(amountList);
								}
								gameCardsInfoList.add(gameCardInfo);
							}
							msg.obj = gameCardsInfoList;
						} else {
							msg.what = 1062;
						}
					} else {
						msg.what = 1062;
					}

				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1011;
			}
		} catch (ResponseException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 广告
	 * 
	 * @return
	 */

	public static Message getAdvertisement(String width) {
		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/getAds.htm";

		try {
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			// The caller's width is sent as the "resolution" field, and no session key is sent.
			args.add(new BasicNameValuePair("resolution", width));
			Log.d(args.toString());

			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// 1063 is kept only when "ads" has entries. Every failure maps to the single
					// code 1064: an empty or missing list, any non-1 status including 886, a
					// missing status and each caught exception. A failure with a remark also
					// carries the remark in obj.
					msg.what = 1063;

					if (obj.has("ads")) {
						JSONArray jsonArray = obj.getJSONArray("ads");
						if (jsonArray != null && jsonArray.length() > 0) {
							ArrayList<AdvertisementModel> advList = new ArrayList<AdvertisementModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								AdvertisementModel advModel = new AdvertisementModel();
								JSONObject advObj = jsonArray.getJSONObject(i);
								if (advObj.has("adId")) {
									// adId is read as a long and sortFlg as an int; the rest are
									// strings.
									advModel.setAdId(advObj.getLong("adId"));
								}
								if (advObj.has("adTitle")) {
									advModel.setAdTitle(advObj
											.getString("adTitle"));
								}
								if (advObj.has("adImgUrl")) {
									advModel.setAdImgUrl(advObj
											.getString("adImgUrl"));
								}
								if (advObj.has("adPageUrl")) {
									advModel.setAdPageUrl(advObj
											.getString("adPageUrl"));
								}
								if (advObj.has("sortFlg")) {
									advModel.setSortFlg(advObj
											.getInt("sortFlg"));
								}
								advList.add(advModel);
							}
							msg.obj = advList;
						} else {
							msg.what = 1064;
						}
					} else {
						msg.what = 1064;
					}

				} else {
					msg.what = 1064;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1064;
			}
		} catch (ResponseException e) {
			msg.what = 1064;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1064;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1064;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1064;
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 智能盒子产品介绍
	 * 
	 * @param size
	 *            clientSystemNo
	 * @return
	 */
	public static Message queryBoxProducts(String size) {

		Message msg = new Message();

		try {

			String postUrl = "https://www.payserver.example:443/service/queryBoxProducts.htm";

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			// The size argument is sent as "clientSystemNo", as its javadoc notes.
			args.add(new BasicNameValuePair("clientSystemNo", size));

			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {

				int status = obj.getInt("status");

				if (status == 1) {
					// 1001 is set first and replaced with 1011 when "goodsList" is missing or
					// empty. That case cannot be told apart from other failures, except that it
					// carries no remark.
					msg.what = 1001;

					if (obj.has("goodsList")) {
						JSONArray jsonArray = obj.getJSONArray("goodsList");
						if (jsonArray != null && jsonArray.length() > 0) {
							ArrayList<GoodsModel> productList = new ArrayList<GoodsModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								GoodsModel model = new GoodsModel();
								JSONObject productObj = jsonArray
										.getJSONObject(i);
								if (productObj.has("goodsName")) {
									model.setGoodsName(productObj
											.getString("goodsName"));
								}
								if (productObj.has("goodsNo")) {
									model.setGoodsNo(productObj
											.getString("goodsNo"));
								}
								if (productObj.has("goodsPrice")) {
									// goodsPrice and goodsMoney are read as ints, the image and
									// info URLs as strings.
									model.setGoodsPrice(productObj
											.getInt("goodsPrice"));
								}
								if (productObj.has("goodsMoney")) {
									model.setGoodsMoney(productObj
											.getInt("goodsMoney"));
								}
								if (productObj.has("goodsImg")) {
									model.setGoodsImgUrl(productObj
											.getString("goodsImg"));
								}
								if (productObj.has("goodsInfoUrl")) {
									model.setGoodsInfoUrl(productObj
											.getString("goodsInfoUrl"));
								}
								productList.add(model);
							}
							msg.obj = productList;
						} else {
							msg.what = 1011;
						}
					} else {
						msg.what = 1011;
					}

				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1011;
			}
		} catch (ResponseException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 智能盒子购买
	 * 
	 * @return
	 */
	public static Message setPurchaseBoxOrder(PaymentConfirmModel pModel) {
		Message msg = new Message();

		String postUrl = "https://www.payserver.example:443/service/setPurchaseBoxOrder.htm";

		try {
			Log.d(pModel.getInvoiceTitle());
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", pModel.getSesskey()));
			args.add(new BasicNameValuePair("goodsList", pModel
					.getProductList()));
			// The invoice flag is an int sent as text. The title is added only when the flag is
			// exactly 1, so any other value sends no title.
			args.add(new BasicNameValuePair("ifInvoice", pModel.getIfInvoice()
					+ ""));
			if (pModel.getIfInvoice()==1) {
				args.add(new BasicNameValuePair("invoiceTitle", pModel
						.getInvoiceTitle()));
			}
			args.add(new BasicNameValuePair("receiveName", pModel
					.getReceiveName()));
			// The model's mobile becomes receivePhone, and its pay money becomes orderTotal.
			args.add(new BasicNameValuePair("receivePhone", pModel.getMobile()));
			args.add(new BasicNameValuePair("provinceId", pModel.getProvinceId()));
			args.add(new BasicNameValuePair("cityId", pModel.getCityId()));
			args.add(new BasicNameValuePair("receiveAddress", pModel
					.getReceiveAddress()));
			args.add(new BasicNameValuePair("orderTotal", pModel.getPayMoney()));
			args.add(new BasicNameValuePair("paymerId", pModel.getPaymerId() + ""));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// On success obj is a GoodsOrderModel with the order's serial random value and
					// the "tn" value, each set only when present.
					msg.what = 1001;
					GoodsOrderModel model = new GoodsOrderModel();
					if (obj.has("orderSerialRandom")) {
						model.setOrderSerialRandom(obj
								.getString("orderSerialRandom"));
					}

					if (obj.has("tn")) {
						model.setTn(obj.getString("tn"));
					}

					msg.obj = model;
				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1011;
			}

		} catch (ResponseException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1011;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1011;
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 智能盒子订单查询
	 * 
	 * @return
	 */
	public static Message purchaseBoxOrderQuery(String mSesskey, String paymerId,
			String mOrdSerial) {
		Message msg = new Message();

		String postUrl = "https://www.payserver.example:443/service/purchaseBoxOrderQuery.htm";

		try {

			IHttpClient mClient = new IHttpClient();

			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("sesskey", mSesskey));
			args.add(new BasicNameValuePair("paymerId", paymerId));
			args.add(new BasicNameValuePair("orderSerialRandom", mOrdSerial));

			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if (obj.has("status")) {
				int status = obj.getInt("status");
				if (status == 1) {

					RecordInfoModel recordInfoModel = new RecordInfoModel();

					if (obj.has("ordSerial")) {
						recordInfoModel.setOrderSerial(obj
								.getString("ordSerial"));
					}

					if (obj.has("orderStatus")) {
						// The reply's orderStatus is stored through setOrdResult, the same field
						// GetTransInfo fills from ordResult.
						recordInfoModel.setOrdResult(obj
								.getString("orderStatus"));
					}

					if (obj.has("ordTime")) {
						recordInfoModel.setOrdTime(obj.getString("ordTime"));
					}

					if (obj.has("payMoney")) {
						recordInfoModel.setPayMoney(obj.getString("payMoney"));
					}

					if (obj.has("payCardNum")) {
						recordInfoModel
								.setPayCardNum(obj.getString("payCardNum"));
					}

					if (obj.has("paymerId")) {
						// A paymerId from the reply is read here but always replaced by the
						// argument below.
						recordInfoModel.setPaymerId(obj.getInt("paymerId"));
					}

					if (obj.has("goodsName")) {
						recordInfoModel.setReceiveGoodsName(obj.getString("goodsName"));
					}

					if (obj.has("receiveName")) {
						recordInfoModel.setReceiveName(obj.getString("receiveName"));
					}

					if (obj.has("receivePhone")) {
						recordInfoModel.setReceiveMobile(obj.getString("receivePhone"));
					}

					if (obj.has("receiveAddress")) {
						recordInfoModel.setReceiveAddress(obj.getString("receiveAddress"));
					}

					if (obj.has("expressName")) {
						recordInfoModel.setExpressName(obj.getString("expressName"));
					}

					if (obj.has("expressNo")) {
						recordInfoModel.setExpressNo(obj.getString("expressNo"));
					}

					// Integer.parseInt runs only after a successful reply has been parsed. A
					// non-numeric paymerId argument therefore turns a successful query into 1011
					// through the NumberFormatException catch.
					recordInfoModel.setPaymerId(Integer.parseInt(paymerId));
					Log.d(recordInfoModel.toString());
					msg.what = 1001;
					msg.obj = recordInfoModel;
				} else if (status == 886) {
					msg.what = 886;
				} else {
					msg.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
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
		return msg;
	}

	/**
	 * 一亿人基金产品介绍
	 */
	public static Message queryFoundations(String resolution) {

		Message msg = new Message();
		String postUrl = "https://www.payserver.example:443/service/queryFoundations.htm";

		try {
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			args.add(new BasicNameValuePair("resolution", resolution));
			Log.d(args.toString());

			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());
			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					// 1068 is kept only with a non-empty "goodsList". Every other outcome,
					// including exceptions and status 886, is 1069, with the remark when a non-1
					// status supplied one.
					msg.what = 1068;

					if (obj.has("goodsList")) {
						JSONArray jsonArray = obj.getJSONArray("goodsList");
						if (jsonArray != null && jsonArray.length() > 0) {
							ArrayList<YiFundModel> yiFoundList = new ArrayList<YiFundModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								YiFundModel yifounfModel = new YiFundModel();
								JSONObject advObj = jsonArray.getJSONObject(i);
								if (advObj.has("goodsName")) {
									yifounfModel.setGoodsName(advObj
											.getString("goodsName"));
								}
								if (advObj.has("goodsNo")) {
									yifounfModel.setGoodsNo(advObj
											.getString("goodsNo"));
								}
								if (advObj.has("goodsMoney")) {
									// goodsMoney is read as an int and stored as text, so 500
									// becomes "500".
									yifounfModel.setGoodsMoney(advObj
											.getInt("goodsMoney") + "");
								}

								if (advObj.has("goodsImg")) {
									yifounfModel.setGoodsImg(advObj
											.getString("goodsImg"));
								}
								// The info URL is stored through setGoodsInfoImg.
								if (advObj.has("goodsInfoUrl")) {
									yifounfModel.setGoodsInfoImg(advObj
											.getString("goodsInfoUrl"));
								}
								yiFoundList.add(yifounfModel);
							}
							msg.obj = yiFoundList;
						} else {
							msg.what = 1069;
						}
					} else {
						msg.what = 1069;
					}

				} else {
					msg.what = 1069;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						msg.obj = remark;
					}
				}
			} else {
				msg.what = 1069;
			}
		} catch (ResponseException e) {
			msg.what = 1069;
			e.printStackTrace();
		} catch (HttpException e) {
			msg.what = 1069;
			e.printStackTrace();
		} catch (JSONException e) {
			msg.what = 1069;
			e.printStackTrace();
		} catch (Exception e) {
			msg.what = 1069;
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 根据二维码信息获取收款人信息
	 * 
	 * @return
	 */
	public static Message getQrpInfo(String getQrInfo) {

		Message message = new Message();
		String postUrl = "https://www.payserver.example:443/service/getQrpInfo.htm";

		try {

			IHttpClient mClient = new IHttpClient();
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();

			// Only the QR code content is sent; this request carries no session key.
			args.add(new BasicNameValuePair("qrCodeInfo", getQrInfo));
			Log.d(args.toString());
			JSONObject obj = (mClient.post(postUrl, args)).asJSONObject();
			Log.d(obj.toString());

			if ((obj != null) && (obj.has("status"))) {
				int status = obj.getInt("status");
				if (status == 1) {
					QrInfoModel model = new QrInfoModel();
					if (obj.has("payeeId")) {
						// payeeId and bankId are read as longs; the other payee fields are
						// strings.
						model.setPayeeId(obj.getLong("payeeId"));
					}
					if (obj.has("cardholder")) {
						model.setCardholder(obj.getString("cardholder"));
					}
					if (obj.has("cardNum")) {
						model.setCardNum(obj.getString("cardNum"));
					}
					if (obj.has("bankId")) {
						model.setBankId(obj.getLong("bankId"));
					}
					if (obj.has("bankName")) {
						model.setBankName(obj.getString("bankName"));
					}
					if (obj.has("mobile")) {
						model.setMobile(obj.getString("mobile"));
					}
					message.what = 1001;
					message.obj = model;

				} else if (status == 308) {
					message.what = 308;
				} else if (status == 886) {
					message.what = 886;
				} else {
					message.what = 1011;
					if (obj.has("remark")) {
						String remark = obj.getString("remark");
						message.obj = remark;
					}
				}
			} else {
				message.what = 1011;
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
		return message;
	}
}
