/*
 * Posts a utility-account request for the service chosen by serviceType and reports the outcome to
 * a handler. serviceType and cityId select an endpoint and a code, which is stored in the static
 * AppState.tabIndex and then sent as appCode. A status-1 reply is copied field by field into a
 * WegPayModel and sent as Consts.ISSUCCESS_GETWEGPAY, and status 886 sends Consts.ISLOGINTIMEOUT.
 * Other statuses send 1012 with a string array. A missing status, an unknown serviceType or any
 * exception sends 1011.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.net.ApiException;
import com.torderel.torderel.net.HttpRequester;
import com.torderel.torderel.net.ResponseException;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;

import java.util.ArrayList;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费支付
 */
public class UtilityPayTask implements Runnable {

	private Handler handler;

	private String cityId;

	private String merchantId;

	private String payType;

	private String payAccount;

	private String userMobile;

	private String boxId;

	private String serviceType;

	/**
	 * Null when the eight-argument constructor is used; it is posted only for cityId "110000".
	 */
	private String tradeType;

	/**
	 * Null unless the eleven-argument constructor is used. For cityId "110000" it steers the
	 * endpoint choice for serviceType "3" and is posted only when netlistIssuedType also passes
	 * isValidString.
	 */
	private String payMoney;

	private String netlistIssuedType;

	/**
	 * Leaves tradeType, payMoney and netlistIssuedType null.
	 */
	public UtilityPayTask(Handler handler, String cityId, String merchantId, String payType, String payAccount,
			String userMobile, String boxId, String serviceType) {
		this.handler = handler;
		this.cityId = cityId;
		this.merchantId = merchantId;
		this.payType = payType;
		this.payAccount = payAccount;
		this.userMobile = userMobile;
		this.boxId = boxId;
		this.serviceType = serviceType;
	}

	/**
	 * Leaves payMoney and netlistIssuedType null.
	 */
	public UtilityPayTask(Handler handler, String cityId, String merchantId, String payType, String payAccount,
			String userMobile, String boxId, String serviceType, String tradeType) {
		this.handler = handler;
		this.cityId = cityId;
		this.merchantId = merchantId;
		this.payType = payType;
		this.payAccount = payAccount;
		this.userMobile = userMobile;
		this.boxId = boxId;
		this.serviceType = serviceType;
		this.tradeType = tradeType;
	}

	public UtilityPayTask(Handler handler, String cityId, String merchantId, String payType, String payAccount,
			String userMobile, String boxId, String serviceType, String tradeType, String netlistIssuedType,
			String payMoney) {
		this.handler = handler;
		this.cityId = cityId;
		this.merchantId = merchantId;
		this.payType = payType;
		this.payAccount = payAccount;
		this.userMobile = userMobile;
		this.boxId = boxId;
		this.serviceType = serviceType;
		this.tradeType = tradeType;
		this.netlistIssuedType = netlistIssuedType;
		this.payMoney = payMoney;
	}

	@Override
	public void run() {

		// One message is obtained up front and sent once at the end. The early 1012 returns send
		// separate empty messages instead and leave this one unsent.
		Message msg = handler.obtainMessage();

		// Stays empty when serviceType is not "2", "4" or "3", which sends 1011 without making any
		// request.
		String url = "";

		// serviceType and cityId are dereferenced with equals, so both must be non-null.
		if (serviceType.equals("2")) {

			if (cityId.equals("110000")) {
				// tabIndex is a shared static field. The value written here is read back as
				// appCode below and stays set after run returns.
				AppState.tabIndex = 1001013;
				url = "https://www.pay.example:443/app/" + "getBJWEGPay.htm";
			} else {
				AppState.tabIndex = 1001011;
				url = "https://www.pay.example:443/app/" + "getWaterPay.htm";
			}
		} else if (serviceType.equals("4")) {

			if (cityId.equals("110000")) {
				AppState.tabIndex = 1001019;
				url = "https://www.pay.example:443/app/" + "getBJWEGPay.htm";
			} else {
				AppState.tabIndex = 1001017;
				url = "https://www.pay.example:443/app/" + "getGasPay.htm";
			}
		} else if (serviceType.equals("3")) {

			// Example: for cityId "110000", if isValidString accepts payMoney but rejects
			// netlistIssuedType, this test fails. The next test also fails because payMoney is
			// valid, so the request goes to getElecPay with code 1001014.
			if (cityId.equals("110000") && CommonUtils.isValidString(payMoney)
					&& CommonUtils.isValidString(netlistIssuedType)) {
				AppState.tabIndex = 1001016;
				url = "https://www.pay.example:443/app/" + "getBJWEGPay.htm";
			} else if (cityId.equals("110000") && !CommonUtils.isValidString(payMoney)) {
				AppState.tabIndex = 1001016;
				url = "https://www.pay.example:443/app/" + "getElecSurplus.htm";
			} else {
				AppState.tabIndex = 1001014;
				url = "https://www.pay.example:443/app/" + "getElecPay.htm";
			}

		}

		if (url.length() > 0) {
			try {
				HttpRequester requester = new HttpRequester();
				ArrayList<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
				paramList.add(new BasicNameValuePair("cityId", cityId));
				paramList.add(new BasicNameValuePair("merId", merchantId));
				paramList.add(new BasicNameValuePair("payType", payType));
				paramList.add(new BasicNameValuePair("payAccount", payAccount));
				paramList.add(new BasicNameValuePair("userMob", userMobile));
				paramList.add(new BasicNameValuePair("boxId", boxId));
				paramList.add(new BasicNameValuePair("appCode", AppState.tabIndex + ""));
				// Parameters are posted in this order. tradeType and the two payment fields are
				// appended only for cityId "110000", and the payment pair only when both are
				// valid.
				paramList.add(new BasicNameValuePair("publicIndexNo", "01"));

				if (cityId.equals("110000")) {
					paramList.add(new BasicNameValuePair("tradeType", tradeType));
					if (CommonUtils.isValidString(payMoney) && CommonUtils.isValidString(netlistIssuedType)) {
						paramList.add(new BasicNameValuePair("payMoney", payMoney));
						paramList.add(new BasicNameValuePair("netlistIssuedType", netlistIssuedType));
					}
				}

				LogStub.logMessage(paramList.toString());
				// run waits here for the parsed reply, so the task belongs on a worker thread
				// rather than the UI thread.
				JSONObject jObject = requester.post(url, paramList).readJson();
				LogStub.logMessage(jObject.toString());

				if (jObject.has("status")) {
					int status = jObject.getInt("status");
					if (status == 1) {
						WegPayModel wegPayModel = new WegPayModel();
						// A present proMoney must be valid and not "0", or 1012 is sent with no
						// obj. An absent proMoney is accepted only for cityId "110000".
						if (jObject.has("proMoney")) {
							String proMoney = jObject.getString("proMoney");
							if (CommonUtils.isValidString(proMoney) && !proMoney.equals("0")) {
								wegPayModel.setProMoney(proMoney);
							} else {
								handler.sendEmptyMessage(1012);
								return;
							}
						} else {
							if (!cityId.equals("110000")) {
								handler.sendEmptyMessage(1012);
								return;
							}
						}

						// Every remaining reply field is optional and copied into the model only
						// when its key is present.
						if (jObject.has("userName")) {
							wegPayModel.setUserName(jObject.getString("userName"));
						}

						if (jObject.has("billOrganArea")) {
							wegPayModel.setBillOrganArea(jObject.getString("billOrganArea"));
						}

						if (jObject.has("userAddress")) {
							wegPayModel.setUserAddress(jObject.getString("userAddress"));
						}

						if (jObject.has("serialNum")) {
							wegPayModel.setSerialNum(jObject.getString("serialNum"));
						}
						if (jObject.has("buyElecCount")) {
							wegPayModel.setBuyElecCount(jObject.getString("buyElecCount"));
						}
						if (jObject.has("addElec")) {
							wegPayModel.setAddElec(jObject.getString("addElec"));
						}
						if (jObject.has("deductElec")) {
							wegPayModel.setDeductElec(jObject.getString("deductElec"));
						}
						if (jObject.has("surplusMoney")) {
							wegPayModel.setSurplusMoney(jObject.getString("surplusMoney"));
						}
						if (jObject.has("netlistIssuedType")) {
							wegPayModel.setNetlistIssuedType(jObject.getString("netlistIssuedType"));
						}
						if (jObject.has("limitedMoney")) {
							wegPayModel.setLimitedMoney(jObject.getString("limitedMoney"));
						}
						if (jObject.has("buyElecNum")) {
							wegPayModel.setBuyElecNum(jObject.getString("buyElecNum"));
						}
						if (jObject.has("buyElecTotal")) {
							wegPayModel.setBuyElecTotal(jObject.getString("buyElecTotal"));
						}
						if (jObject.has("firstGearElec")) {
							wegPayModel.setFirstGearElec(jObject.getString("firstGearElec"));
						}
						if (jObject.has("firstGearPrice")) {
							wegPayModel.setFirstGearPrice(jObject.getString("firstGearPrice"));
						}
						if (jObject.has("firstGearMoney")) {
							wegPayModel.setFirstGearMoney(jObject.getString("firstGearMoney"));
						}
						if (jObject.has("firstGearSurplus")) {
							wegPayModel.setFirstGearSurplus(jObject.getString("firstGearSurplus"));
						}
						if (jObject.has("secondGearElec")) {
							wegPayModel.setSecondGearElec(jObject.getString("secondGearElec"));
						}
						if (jObject.has("secondGearPrice")) {
							wegPayModel.setSecondGearPrice(jObject.getString("secondGearPrice"));
						}
						if (jObject.has("secondGearMoney")) {
							wegPayModel.setSecondGearMoney(jObject.getString("secondGearMoney"));
						}
						if (jObject.has("secondGearSurplus")) {
							wegPayModel.setSecondGearSurplus(jObject.getString("secondGearSurplus"));
						}
						if (jObject.has("thirdGearElec")) {
							wegPayModel.setThirdGearElec(jObject.getString("thirdGearElec"));
						}
						if (jObject.has("thirdGearPrice")) {
							wegPayModel.setThirdGearPrice(jObject.getString("thirdGearPrice"));
						}
						if (jObject.has("thirdGearMoney")) {
							wegPayModel.setThirdGearMoney(jObject.getString("thirdGearMoney"));
						}
						// description is copied only together with errorCode, even on a successful
						// reply.
						if (jObject.has("errorCode")) {
							wegPayModel.setErrorCode(jObject.getString("errorCode"));
							if (jObject.has("description")) {
								wegPayModel.setDescription(jObject.getString("description"));
							}
						}

						LogStub.logMessage(wegPayModel.toString());

						msg.what = Consts.ISSUCCESS_GETWEGPAY;
						msg.obj = wegPayModel;
					} else if (status == 886) {
						// 886 is the only status other than 1 that gets its own message code.
						msg.what = Consts.ISLOGINTIMEOUT;
					} else {
						msg.what = 1012;
						// The slots are status, remark, errorCode and description, and a key
						// missing from the reply leaves its slot null. For example, status 5 with
						// only a remark gives {"5", remark, null, null}.
						String[] params = new String[4];
						params[0] = "" + status;
						if (jObject.has("remark")) {
							String remark = jObject.getString("remark");
							params[1] = remark;
						}
						if (jObject.has("errorCode")) {
							String errorCode = jObject.getString("errorCode");
							params[2] = errorCode;
						}
						if (jObject.has("description")) {
							String description = jObject.getString("description");
							params[3] = description;
						}
						msg.obj = params;
					}
				} else {
					// A reply without a status key is reported the same way as a failed request.
					msg.what = 1011;
				}
			} catch (NumberFormatException e) {
				// Every exception, including a getInt or getString failure on an unexpected value,
				// ends as 1011 with no obj.
				msg.what = 1011;
			} catch (ParseException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (ApiException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}

		} else {
			msg.what = 1011;
		}
		// Sends whichever code the branches set; obj is filled only for success, with the
		// WegPayModel, or for the 1012 status array.
		handler.sendMessage(msg);
	}

}
