/*
 * Builds requests for a payment gateway's HTTP API and turns its JSON replies into model objects
 * that are handed to Android Handlers. getPayType turns a colon-separated list of pay-way codes
 * into labelled models. getPayParam checks a PaymentConfirmModel against rules chosen by its order
 * type, assembles a JSON body and picks the endpoint, then encrypts the body and MACs it with the
 * user's stored work key. The nested Runnables are meant to run off the UI thread: each posts form
 * fields through IHttpClient, reads the integer "status" of the reply, and usually reports back
 * with one Message whose what code and obj depend on that status. GetWegPay also writes the static
 * Global.APP_CODE, and getPayParam's utility branch later copies whatever value that field last
 * held.
 */
package com.torderel.torderel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.http.HttpException;
import com.torderel.torderel.http.IHttpClient;
import com.torderel.torderel.http.ResponseException;
import com.torderel.torderel.model.BindBoxModel;
import com.torderel.torderel.model.BindCardModel;
import com.torderel.torderel.model.BoxRandomModel;
import com.torderel.torderel.model.CardHistoryModel;
import com.torderel.torderel.model.GameCardModel;
import com.torderel.torderel.model.LoginResultModel;
import com.torderel.torderel.model.OrderRecordModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.QQModel;
import com.torderel.torderel.model.QQModel_ValuePair;
import com.torderel.torderel.model.QQPayCheckModel;
import com.torderel.torderel.model.RecordInfoModel;
import com.torderel.torderel.model.SwipeCardModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.model.WegCityModel;
import com.torderel.torderel.model.WegCompanyModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.model.WegPayWayModel;
import com.torderel.torderel.model.WegProvinceModel;
import com.torderel.torderel.util.Base64;
import com.torderel.torderel.util.Des3Coder;
import com.torderel.torderel.util.DesCoder;
import com.torderel.torderel.util.EncodeUtil;
import com.torderel.torderel.util.LockAndKey;
import com.torderel.torderel.util.Log;
import com.torderel.torderel.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: both helper methods are static and every task is a static nested
 * Runnable that receives all its inputs through its constructor.
 */
public class WegCommon {

	/**
	 * Builds one WegPayWayModel per code in payType. Codes 1 and 4 take their label from wegType
	 * ("2", "3" or "4"); codes 2, 3, 5 and 6 use a fixed string resource. Example: payType "1:3"
	 * with wegType "3" gives [id "1" with the weg_1_electricity text, id "3" with the weg_3 text].
	 * A piece that is not an integer stops the loop, and the models built so far are returned.
	 */
	public static ArrayList<WegPayWayModel> getPayType(Context context,
			String payType, String wegType) {
		// Splitting an empty payType gives one empty piece, so parseInt throws on the first pass
		// and the result is an empty list.
		String arrPayTypeNum[] = payType.split(":");
		// Only codes 2, 3, 5 and 6 write to this array. It serves as scratch space for the label
		// before that label is copied into the model.
		String arrPayTypeStr[] = new String[arrPayTypeNum.length];
		ArrayList<WegPayWayModel> arrlist = null;
		try {
			// The list is created inside the try so that the catch block can return whatever
			// entries were finished before a parse failure.
			arrlist = new ArrayList<WegPayWayModel>();
			for (int i = 0; i < arrPayTypeNum.length; i++) {
				WegPayWayModel model = new WegPayWayModel();
				// A piece that is not numeric, or is too large for an int, throws
				// NumberFormatException here, and that exception reaches the catch below.
				switch (Integer.parseInt(arrPayTypeNum[i])) {
				case 1: {
					String weg_1 = null;
					// For code 1, a wegType other than "2", "3" or "4" leaves weg_1 null, so the
					// model gets id "1" and a null name.
					if (wegType.equals("2")) {
						weg_1 = context.getString(R.string.weg_1_water);
					} else if (wegType.equals("3")) {
						weg_1 = context.getString(R.string.weg_1_electricity);
					} else if (wegType.equals("4")) {
						weg_1 = context.getString(R.string.weg_1_gas);
					}
					model.setPaywayId("1");
					model.setPaywayName(weg_1);
				}
					break;
				case 2:
					arrPayTypeStr[i] = context.getString(R.string.weg_2);
					model.setPaywayId("2");
					model.setPaywayName(arrPayTypeStr[i]);
					break;
				case 3:
					arrPayTypeStr[i] = context.getString(R.string.weg_3);
					model.setPaywayId("3");
					model.setPaywayName(arrPayTypeStr[i]);
					break;
				case 4: {
					String weg_4 = null;
					// This is the same three-way choice as for code 1, but with the weg_4 label
					// set.
					if (wegType.equals("2")) {
						weg_4 = context.getString(R.string.weg_4_water);
					} else if (wegType.equals("3")) {
						weg_4 = context.getString(R.string.weg_4_electricity);
					} else if (wegType.equals("4")) {
						weg_4 = context.getString(R.string.weg_4_gas);
					}
					model.setPaywayId("4");
					model.setPaywayName(weg_4);
				}
					break;
				case 5:
					arrPayTypeStr[i] = context.getString(R.string.weg_5);
					model.setPaywayId("5");
					model.setPaywayName(arrPayTypeStr[i]);
					break;
				case 6:
					arrPayTypeStr[i] = context.getString(R.string.weg_6);
					model.setPaywayId("6");
					model.setPaywayName(arrPayTypeStr[i]);
					break;
				// An unknown code still reaches the add below, so the list gets a model with no id
				// and no name. The list therefore always has one entry per parsed code.
				default:
					break;
				}
				arrlist.add(model);
			}
			return arrlist;
		} catch (Exception e) {
			// The list is partial, not null. Example: "2:x:3" returns only the code-2 model,
			// because "x" throws before code 3 is reached.
			return arrlist;
		}
	}

	/**
	 * Fills rModel's postUrl, md5Content and mac, and returns the same object. It returns null
	 * when a required field fails its check, when the utility branch gets an order type it cannot
	 * route, or when the work key is missing or not 16 characters long. When isPay is false, most
	 * branches send a fixed tradeType in place of the model's own. JSON and UTF-8 encoding
	 * failures propagate as exceptions.
	 */
	public static PaymentConfirmModel getPayParam(PaymentConfirmModel rModel,
			boolean isPay, Context context) throws Exception {
		// Every branch appends its endpoint file name to this base. Only the utility branch picks
		// the name after its field checks have passed.
		String postUrl = "https://www.paygate.example:443/payapi/";
		JSONObject jsonObj = new JSONObject();
		// Order types are compared as strings. The model must have a non-null order type, because
		// this equals call happens before any check.
		if (rModel.getOrderType().equals("1")) {
			postUrl += "setBankPayIbox.htm";
			// The && chain stops at the first failed check. It needs every listed field non-empty
			// and the pay amount to pass checkMoneyValid, or the whole request is dropped and null
			// is returned.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getCardNum())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				// Type 1 is the only branch that sends both ordMoney, taken from the order amount,
				// and payMoney.
				jsonObj.put("ordMoney", rModel.getOrderMoney());
				jsonObj.put("cardNum", rModel.getCardNum());
				// When isPay is false, type 1 sends trade type "6" in place of the model's value.
				// The other branches follow the same pattern, each with its own fixed code.
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "6");
				}
				jsonObj.put("payMoney", rModel.getPayMoney());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("19")) {
			postUrl += "transferOrderPayIbox.htm";
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getCardNum())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				// Type 19 sends the pay amount under the ordMoney key and adds no separate
				// payMoney field.
				jsonObj.put("ordMoney", rModel.getPayMoney());
				jsonObj.put("cardNum", rModel.getCardNum());
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "21");
				}
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("2")) {
			postUrl += "setMobilePayIbox.htm";
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getMerId())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				jsonObj.put("payMoney", rModel.getPayMoney());
				jsonObj.put("merId", rModel.getMerId());
				// Type 2 always sends the model's own tradeType, whatever isPay is. The mobile and
				// proMoney fields are sent without being checked.
				jsonObj.put("tradeType", rModel.getTradeType());
				jsonObj.put("mobile", rModel.getMobile());
				jsonObj.put("proMoney", rModel.getProMoney());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("8")) {
			postUrl += "balanceQuery.htm";
			// Type 8 checks no amount at all. Only the credentials, ids and batch numbers must be
			// present, and tradeType is the only type-specific field.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				jsonObj.put("tradeType", rModel.getTradeType());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("15")) {
			postUrl += "qrOrderPay.htm";
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				// outTradeNo and orderSerial are sent as they are, because the check above does
				// not cover the order number or the serial.
				jsonObj.put("orderMoney", rModel.getPayMoney());
				jsonObj.put("outTradeNo", rModel.getOrderNo());

				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "17");
				}

				jsonObj.put("orderSerial", rModel.getOrdSerial());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("17")) {
			postUrl += "rcbOrderPay.htm";
			// Type 17 checks the same fields as type 15, plus a non-empty parterId, which it then
			// forwards.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())
					&& Util.checkString(rModel.getParterId())) {
				jsonObj.put("orderMoney", rModel.getPayMoney());
				jsonObj.put("parterId", rModel.getParterId());

				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "17");
				}
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("39")) {
			postUrl += "qrpOrderPayIbox.htm";
			// Type 39 checks orderMoney in place of payMoney, requires a payeeId, and sends the
			// remark under the key "reason". It does not require a session key.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getOrderMoney())
					&& Util.checkMoneyValid(rModel.getOrderMoney())
					&& Util.checkString(rModel.getPayeeId())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				jsonObj.put("orderMoney", rModel.getOrderMoney());
				jsonObj.put("payeeId", rModel.getPayeeId());
				jsonObj.put("reason", rModel.getRemark());

				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "19");
				}
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("16")) {
			postUrl += "cooperationOrderPay.htm";
			// Type 16 has the longest list of required fields. The order number, partner id,
			// business type and random number must all be present, and each is forwarded.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getOrderNo())
					&& Util.checkString(rModel.getParterId())
					&& Util.checkString(rModel.getBizType())
					&& Util.checkString(rModel.getRandNum())
					&& Util.checkString(rModel.getPayCardNum())) {
				jsonObj.put("orderMoney", rModel.getPayMoney());

				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "19");
				}

				jsonObj.put("orderNo", rModel.getOrderNo());
				jsonObj.put("parterId", rModel.getParterId());
				jsonObj.put("bizType", rModel.getBizType());
				jsonObj.put("randomNum", rModel.getRandNum());
				jsonObj.put("orderSerial", rModel.getOrdSerial());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("22")) {
			// channelFlg 1 picks the first endpoint. Any other value, including 0, picks the _v2
			// endpoint.
			if (rModel.getChannelFlg() == 1) {
				postUrl += "setQQPayIbox.htm";
			} else {
				postUrl += "setQQPayIbox_v2.htm";
			}
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "23");
				}
				jsonObj.put("qqNo", rModel.getQqNo());
				jsonObj.put("productNo", rModel.getProductNo());
				// With flag 2 the product item number, name and raw item text are sent. With any
				// other flag only the item is sent, encoded with the project's Base64 helper
				// (option 2) over its UTF-8 bytes.
				if (rModel.getChannelFlg() == 2) {
					jsonObj.put("productItemNo", rModel.getProductItemNo());
					jsonObj.put("productName", rModel.getProductName());
					jsonObj.put("productItem", rModel.getProductItem());
				} else {
					jsonObj.put(
							"productItem",
							Base64.encodeToString(rModel.getProductItem()
									.getBytes("UTF-8"), 2));
				}
				jsonObj.put("proMoney", rModel.getProMoney());
				jsonObj.put("payMoney", rModel.getPayMoney());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("27")) {
			postUrl += "alipayOrderPayIbox.htm";
			// Type 27 additionally requires a non-empty mobile number, which is sent along with
			// the order amount.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())
					&& Util.checkString(rModel.getMobile())) {
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "19");
				}
				jsonObj.put("mobile", rModel.getMobile());
				jsonObj.put("orderMoney", rModel.getPayMoney());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("6")) {
			postUrl += "saleTransferOrderPayIbox.htm";
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "19");
				}

				// The card number, bank fields and cardholder are sent without checks. Only the
				// common credentials and the amount are checked for type 6.
				jsonObj.put("cardNum", rModel.getCardNum());
				jsonObj.put("orderMoney", rModel.getPayMoney());
				jsonObj.put("bankNameAbbr", rModel.getBankNameAbbr());
				jsonObj.put("bankId", rModel.getBankId());
				jsonObj.put("cardholder", rModel.getInCardHolder());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("28")) {
			postUrl += "gameOrderPayIbox.htm";
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "19");
				}

				jsonObj.put("orderMoney", rModel.getPayMoney());
				// Type 28 sends the card id, amount and face value taken straight from the model,
				// none of them checked.
				jsonObj.put("cardId", rModel.getCardId());
				jsonObj.put("amount", rModel.getAmount());
				jsonObj.put("pervalue", rModel.getPerValue());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("31")) {
			postUrl += "purchaseBoxOrderPayIbox.htm";
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "19");
				}

				// Type 31 sends nothing beyond the order amount and the common fields added below.
				jsonObj.put("orderMoney", rModel.getPayMoney());
			} else {
				rModel = null;
				return rModel;
			}
		} else if (rModel.getOrderType().equals("34")) {
			postUrl += "foundationOrderPayIbox.htm";
			// Type 34 checks the order amount, not the pay amount. The donor's name, mobile, email
			// and the goods name are forwarded without checks.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getOrderMoney())
					&& Util.checkMoneyValid(rModel.getOrderMoney())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
				if (isPay) {
					jsonObj.put("tradeType", rModel.getTradeType());
				} else {
					jsonObj.put("tradeType", "28");
				}

				jsonObj.put("donor", rModel.getDonor());
				jsonObj.put("donorMobile", rModel.getDonorMobile());
				jsonObj.put("donorEmail", rModel.getDonorEmail());
				jsonObj.put("orderMoney", rModel.getOrderMoney());
				jsonObj.put("goodsName", rModel.getGoodsName());
			} else {
				rModel = null;
				return rModel;
			}
		} else {
			// Any order type not handled above is treated as a utility bill. Such a bill also
			// needs a merchant id, pay type and pay account. The empty then-block means the check
			// serves only to reject.
			if (Util.checkString(rModel.getTrack())
					&& Util.checkString(rModel.getPin())
					&& Util.checkString(rModel.getSesskey())
					&& Util.checkString(rModel.getPayMoney())
					&& Util.checkMoneyValid(rModel.getPayMoney())
					&& Util.checkString(rModel.getMerId())
					&& Util.checkString(rModel.getPayType())
					&& Util.checkString(rModel.getPayAccount())
					&& Util.checkString(rModel.getUserId())
					&& Util.checkString(rModel.getBoxId())
					&& Util.checkString(rModel.getTradeType())
					&& Util.checkString(rModel.getTrackBatchNo())
					&& Util.checkString(rModel.getPinBatchNo())
					&& Util.checkString(rModel.getPayCardNum())) {
			} else {
				rModel = null;
				return rModel;
			}
			// The endpoint and field layout depend on the city id, which must be non-null here.
			// Two city codes have their own endpoints, and every other city uses one endpoint per
			// utility type.
			if (rModel.getCityId().equals("310000")) {
				postUrl += "paySHWegIbox.htm";
				jsonObj.put("receiverId", rModel.getMerId());
				jsonObj.put("receiverName", rModel.getMerName());
				jsonObj.put("barcode", rModel.getPayAccount());
				jsonObj.put("cityId", rModel.getCityId());
				// ClearSeparator is applied to the mobile number before it is sent.
				jsonObj.put("userMob", Util.ClearSeparator(rModel.getMobile()));

				// For this city the string order type is sent as a small integer: "3"→1, "4"→2,
				// "5"→3, "18"→4, and anything else →0.
				if (rModel.getOrderType().equals("3")) {
					jsonObj.put("orderType", 1);
				} else if (rModel.getOrderType().equals("4")) {
					jsonObj.put("orderType", 2);
				} else if (rModel.getOrderType().equals("5")) {
					jsonObj.put("orderType", 3);
				} else if (rModel.getOrderType().equals("18")) {
					jsonObj.put("orderType", 4);
				} else {
					jsonObj.put("orderType", 0);
				}
			} else if (rModel.getCityId().equals("110000")) {
				postUrl += "setBJWEGPayIbox.htm";
				jsonObj.put("payAccount", rModel.getPayAccount());
				jsonObj.put("merId", rModel.getMerId());
				jsonObj.put("merName", rModel.getMerName());
				jsonObj.put("serialNum", rModel.getSerialNum());

				// Only order type "4" adds the three electricity count fields, and here "18" maps
				// to orderType 0 because it has no case of its own.
				if (rModel.getOrderType().equals("4")) {
					jsonObj.put("buyElecCount", rModel.getBuyElecCount());
					jsonObj.put("addElec", rModel.getAddElec());
					jsonObj.put("deductElec", rModel.getDeductElec());
				}
				jsonObj.put("proMoney", rModel.getProMoney());

				if (rModel.getOrderType().equals("3")) {
					jsonObj.put("orderType", 1);
				} else if (rModel.getOrderType().equals("4")) {
					jsonObj.put("orderType", 2);
				} else if (rModel.getOrderType().equals("5")) {
					jsonObj.put("orderType", 3);
				} else {
					jsonObj.put("orderType", 0);
				}
			} else {
				// Other cities accept only order types 3, 4 and 5. For example, order type "18"
				// with any other city id returns null before any field is added.
				if (rModel.getOrderType().equals("3")) {
					postUrl += "setWaterPayIbox.htm";
				} else if (rModel.getOrderType().equals("4")) {
					postUrl += "setElecPayIbox.htm";
				} else if (rModel.getOrderType().equals("5")) {
					postUrl += "setGasPayIbox.htm";
				} else {
					rModel = null;
					return rModel;
				}
				jsonObj.put("merId", rModel.getMerId());
				jsonObj.put("merName", rModel.getMerName());
				jsonObj.put("payAccount", rModel.getPayAccount());
				// billOrganArea must be non-null. It is Base64-encoded from its UTF-8 bytes with
				// option 2, like the product item in the type-22 branch.
				jsonObj.put("billOrganArea", Base64.encodeToString(rModel
						.getBillOrganArea().getBytes("UTF-8"), 2));
				jsonObj.put("cityId", rModel.getCityId());
				jsonObj.put("userMob", Util.ClearSeparator(rModel.getMobile()));
				jsonObj.put("proMoney", rModel.getProMoney());
			}
			// Only this utility branch copies the static Global.APP_CODE into the model. The other
			// branches send whatever appCode the model already carries.
			rModel.setAppCode(Global.APP_CODE);
			jsonObj.put("payMoney", rModel.getPayMoney());
			jsonObj.put("payType", rModel.getPayType());

			// For utility orders, an isPay of false sends trade type "8".
			if (isPay) {
				jsonObj.put("tradeType", rModel.getTradeType());
			} else {
				jsonObj.put("tradeType", "8");
			}
		}

		// Every branch that was not rejected reaches this point, so these identity and credential
		// fields are present in every request body.
		jsonObj.put("publicIndexNo", rModel.getPublicIndexNo());
		// The app code is turned into a string so that the JSON value is text, not a number.
		jsonObj.put("appCode", String.valueOf(rModel.getAppCode()));
		jsonObj.put("track", rModel.getTrack());
		jsonObj.put("pin", rModel.getPin());
		jsonObj.put("userId", rModel.getUserId());
		jsonObj.put("boxId", rModel.getBoxId());

		// order types that also send orderSerialRandom
		StringBuilder OrdTypeSB = new StringBuilder();
		// Each code is wrapped as "-N," so that the contains check below matches whole codes only.
		// Example: type "1" builds "-1,", which is present; type "19" builds "-19,", which is
		// absent, even though both start with 1. Types 2, 8, 15, 16, 18 and 19 are not listed.
		OrdTypeSB.append("-1,");
		OrdTypeSB.append("-3,");
		OrdTypeSB.append("-5,");
		OrdTypeSB.append("-4,");
		OrdTypeSB.append("-22,");
		OrdTypeSB.append("-17,");
		OrdTypeSB.append("-27,");
		OrdTypeSB.append("-6,");
		OrdTypeSB.append("-28,");
		OrdTypeSB.append("-31,");
		OrdTypeSB.append("-34,");
		OrdTypeSB.append("-39,");

		if (OrdTypeSB.toString().contains("-" + rModel.getOrderType() + ",")) {
			jsonObj.put("orderSerialRandom", rModel.getOrderSerialRandom());
		}
		jsonObj.put("trackBatchNo", rModel.getTrackBatchNo());
		jsonObj.put("pinBatchNo", rModel.getPinBatchNo());
		jsonObj.put("payCardNum", rModel.getPayCardNum());

		// The box random number is sent for every order type, unlike orderSerialRandom above.
		jsonObj.put("boxRandomNum", rModel.getBoxRandomNum());

		// The URL is saved on the model so that the caller can post the encrypted body to the
		// right endpoint, as GetOrderPayHandler does with its postUrl argument.
		rModel.setPostUrl(postUrl);
		LockAndKey au = new LockAndKey();
		// The stored work key for this user is read from the app database and decrypted through
		// LockAndKey before it is used.
		String wk = au.decryptString(IApplication.mDb.getWorkKeyByUserId(rModel
				.getUserId()));
		// The key must decrypt to exactly 16 characters, otherwise the model is dropped and null
		// returned. The length check stops before Triple-DES sees a short or empty key.
		if (Util.checkString(wk) && wk.length() == 16) {
			String jsonContent = jsonObj.toString();
			// The JSON text is encrypted with Triple-DES using the work key's bytes. getBytes()
			// with no argument uses the platform default charset for both the body and the key.
			byte[] byteincontent = Des3Coder.encrypt(jsonContent.getBytes(),
					wk.getBytes());
			// Despite its name, md5Content holds the hex text of the ciphertext, not a digest.
			// This hex string is what gets posted.
			String md5Content = EncodeUtil.bytesToHexString(byteincontent);
			rModel.setMd5Content(md5Content);
			// The MAC is computed over the hex text, not over the raw ciphertext, using the fixed
			// key bytes shown. A change to the hex formatting would change the MAC.
			byte[] bytemac = DesCoder.iboxMac(md5Content.getBytes(),
					"MAC_KEY_".getBytes());
			String mac = EncodeUtil.bytesToHexString(bytemac);
			rModel.setMac(mac);
			Log.d(rModel.toString());
		} else {
			// A missing or wrongly sized work key makes the method return null even after every
			// field check has passed.
			rModel = null;
			return rModel;
		}
		return rModel;
	}

	/**
	 * Asks the server to create an order record for the given record type before payment, then
	 * posts a message to the handler: 1020 with an OrderRecordModel on status 1, 886 on status
	 * 886, and 1011 otherwise. An unsupported record type sends 1011 without any network call.
	 */
	public static class GetRecordHandler implements Runnable {
		private Handler mHandler;
		private PaymentConfirmModel mPaymentConfirmModel;
		private String mRecordType;

		public GetRecordHandler(Handler handler,
				PaymentConfirmModel paymentConfirmModel, String recordType) {
			mHandler = handler;
			mPaymentConfirmModel = paymentConfirmModel;
			mRecordType = recordType;
		}

		/**
		 * All work happens on the calling thread. The message comes from mHandler, so sendMessage
		 * at the end delivers it to that handler's thread.
		 */
		public void run() {
			Message msg = mHandler.obtainMessage();
			String postUrl = "https://www.paygate.example:443/payapi/";
			ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
			// The session key and box id are sent for every record type, ahead of the
			// type-specific fields.
			args.add(new BasicNameValuePair("sesskey", mPaymentConfirmModel
					.getSesskey()));
			args.add(new BasicNameValuePair("boxId", mPaymentConfirmModel
					.getBoxId()));
			// The bank and transfer record types send the same three fields and differ only in
			// endpoint.
			if (mRecordType.equals("1")) {
				postUrl += "setBankRecord.htm";
				args.add(new BasicNameValuePair("cardNum", mPaymentConfirmModel
						.getCardNum()));
				args.add(new BasicNameValuePair("payMoney",
						mPaymentConfirmModel.getPayMoney()));
				args.add(new BasicNameValuePair("isSave", mPaymentConfirmModel
						.getIsSaved()));

			} else if (mRecordType.equals("19")) {
				postUrl += "transferOrderCreate.htm";
				args.add(new BasicNameValuePair("cardNum", mPaymentConfirmModel
						.getCardNum()));
				args.add(new BasicNameValuePair("payMoney",
						mPaymentConfirmModel.getPayMoney()));
				args.add(new BasicNameValuePair("isSave", mPaymentConfirmModel
						.getIsSaved()));

			} else if (mRecordType.equals("2")) {
				postUrl += "setMobileRecord.htm";
				args.add(new BasicNameValuePair("mobile", mPaymentConfirmModel
						.getMobile()));
				args.add(new BasicNameValuePair("proMoney",
						mPaymentConfirmModel.getProMoney()));
				args.add(new BasicNameValuePair("payMoney",
						mPaymentConfirmModel.getPayMoney()));
				args.add(new BasicNameValuePair("merId", mPaymentConfirmModel
						.getMerId()));
			} else if (mRecordType.equals("3") || mRecordType.equals("4")
					|| mRecordType.equals("5") || mRecordType.equals("18")) {
				// For this city the record type becomes tradeType "1" to "4", and the merchant
				// fields are sent under receiver and barcode names.
				if (mPaymentConfirmModel.getCityId().equals("310000")) {
					if (mRecordType.equals("3")) {
						args.add(new BasicNameValuePair("tradeType", "1"));
					} else if (mRecordType.equals("4")) {
						args.add(new BasicNameValuePair("tradeType", "2"));
					} else if (mRecordType.equals("5")) {
						args.add(new BasicNameValuePair("tradeType", "3"));
					} else if (mRecordType.equals("18")) {
						args.add(new BasicNameValuePair("tradeType", "4"));
					}
					args.add(new BasicNameValuePair("receiverId",
							mPaymentConfirmModel.getMerId()));
					args.add(new BasicNameValuePair("receiverName",
							mPaymentConfirmModel.getMerName()));
					args.add(new BasicNameValuePair("barcode",
							mPaymentConfirmModel.getPayAccount()));
					args.add(new BasicNameValuePair("userMob",
							mPaymentConfirmModel.getMobile()));
					postUrl += "generateSHWEGOrder.htm";
				} else if (mPaymentConfirmModel.getCityId().equals("110000")) {
					if (mRecordType.equals("3")) {
						args.add(new BasicNameValuePair("tradeType", "1"));
					} else if (mRecordType.equals("4")) {
						args.add(new BasicNameValuePair("tradeType", "2"));
					} else if (mRecordType.equals("5")) {
						args.add(new BasicNameValuePair("tradeType", "3"));
					}
					args.add(new BasicNameValuePair("merId", mPaymentConfirmModel.getMerId()));
					args.add(new BasicNameValuePair("merName",
							mPaymentConfirmModel.getMerName()));
					args.add(new BasicNameValuePair("payAccount",
							mPaymentConfirmModel.getPayAccount()));
					args.add(new BasicNameValuePair("proMoney",
							mPaymentConfirmModel.getProMoney()));
					postUrl += "setBJWEGRecord.htm";
				} else {
					// For all other cities the endpoint follows the utility type: 3, 4 and 5 each
					// have their own record endpoint.
					args.add(new BasicNameValuePair("merId", mPaymentConfirmModel.getMerId()));
					args.add(new BasicNameValuePair("merName", mPaymentConfirmModel.getMerName()));
					args.add(new BasicNameValuePair("payAccount",
							mPaymentConfirmModel.getPayAccount()));
					args.add(new BasicNameValuePair("proMoney", mPaymentConfirmModel.getProMoney()));
					if (mRecordType.equals("3")) {
						postUrl += "setWaterRecord.htm";
					} else if (mRecordType.equals("4")) {
						postUrl += "setElecRecord.htm";
					} else if (mRecordType.equals("5")) {
						postUrl += "setGasRecord.htm";
					}
				}
				// City, pay type and pay amount are appended for every utility record, whatever
				// the city.
				args.add(new BasicNameValuePair("cityId", mPaymentConfirmModel
						.getCityId()));
				args.add(new BasicNameValuePair("payType",
						mPaymentConfirmModel.getPayType()));
				args.add(new BasicNameValuePair("payMoney",
						mPaymentConfirmModel.getPayMoney()));
			} else {
				// An empty URL marks an unsupported record type, and the length check below then
				// skips the request.
				postUrl = "";
			}
			Log.d(args.toString());
			if (postUrl.length() > 0) {
				try {
					IHttpClient mClient = new IHttpClient();
					// The reply must parse as a JSON object. Parse and transport failures fall
					// into the catch blocks, each of which reports 1011.
					JSONObject obj = mClient.post(postUrl, args).asJSONObject();
					Log.d(obj.toString());
					if (obj.has("status")) {
						OrderRecordModel resultModel = new OrderRecordModel();
						int status = obj.getInt("status");
						if (status == 1) {
							// ordSerial and randNum are optional. When absent they are left unset
							// on the OrderRecordModel, which is still delivered with 1020.
							if (obj.has("ordSerial")) {
								resultModel.setOrdSerial(obj
										.getString("ordSerial"));
							}

							if (obj.has("randNum")) {
								resultModel
										.setRandNum(obj.getString("randNum"));
							}

							msg.what = 1020;
							msg.obj = resultModel;
						} else if (status == 886) {
							msg.what = 886;
						} else {
							msg.what = 1011;
						}
					} else {
						msg.what = 1011;
					}
				} catch (NumberFormatException e) {
					// Every exception type ends in the same 1011 code, so the handler cannot tell
					// network failures from bad replies.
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
			} else {
				msg.what = 1011;
			}
			// The message is sent on every path, so a caller waiting on this handler always gets
			// exactly one reply.
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Asks the server for the payable amount and account details of a water, electricity or gas
	 * bill. It picks the endpoint and app code from mWegType and mCityId, and reports 1022 with a
	 * WegPayModel, 886, 1012 with or without details, or 1011.
	 */
	public static class GetWegPay implements Runnable {
		private Handler mHandler;
		private String mCityId;
		private String mMerId;
		private String mPayType;
		private String mPayAccount;
		private String mUserMobile;
		private String mBoxId;
		private String mWegType;

		/**
		 * These three fields only matter for city id 110000: the trade type is sent there, and the
		 * pay amount and issued type are sent only when both are non-empty.
		 */
		private String mBJTradeType;
		private String mNetlistIssuedType;
		private String mPayMoney;

		/**
		 * This is the full form, used when a pay amount and issued type are known. Only this
		 * constructor sets mNetlistIssuedType and mPayMoney.
		 */
		public GetWegPay(Handler mHandler, String mCityId, String mMerId,
				String mPayType, String mPayAccount, String mUserMobile,
				String mBoxId, String mWegType, String mBJTradeType,
				String netlistIssuedType, String mPayMoney) {
			this.mHandler = mHandler;
			this.mCityId = mCityId;
			this.mMerId = mMerId;
			this.mPayType = mPayType;
			this.mPayAccount = mPayAccount;
			this.mUserMobile = mUserMobile;
			this.mBoxId = mBoxId;
			this.mWegType = mWegType;
			this.mBJTradeType = mBJTradeType;
			this.mNetlistIssuedType = netlistIssuedType;
			this.mPayMoney = mPayMoney;
		}

		/**
		 * This form sets the trade type but leaves the pay amount and issued type null, so the
		 * Util.checkString checks below treat them as absent.
		 */
		public GetWegPay(Handler handler, String cityId, String merId,
				String payType, String payAccount, String userMobile,
				String boxId, String wegType, String bJTradeType) {
			mHandler = handler;
			mCityId = cityId;
			mMerId = merId;
			mPayType = payType;
			mPayAccount = payAccount;
			mUserMobile = userMobile;
			mBoxId = boxId;
			mWegType = wegType;
			mBJTradeType = bJTradeType;
		}

		/**
		 * This form leaves mBJTradeType null too, so a request for city 110000 sends a null
		 * tradeType value.
		 */
		public GetWegPay(Handler mHandler, String mCityId, String mMerId,
				String mPayType, String mPayAccount, String mUserMobile,
				String mBoxId, String mWegType) {
			this.mHandler = mHandler;
			this.mCityId = mCityId;
			this.mMerId = mMerId;
			this.mPayType = mPayType;
			this.mPayAccount = mPayAccount;
			this.mUserMobile = mUserMobile;
			this.mBoxId = mBoxId;
			this.mWegType = mWegType;
		}

		/**
		 * mWegType and mCityId must be non-null: they are compared before the try block, so a null
		 * there throws out of run without sending any message.
		 */
		public void run() {
			Message msg = mHandler.obtainMessage();
			String postUrl = "https://www.paygate.example:443/payapi/";

			// Each branch writes the static Global.APP_CODE, which is then sent below as appCode
			// and later read by getPayParam for utility orders.
			if (mWegType.equals("2")) {
				if (mCityId.equals("110000")) {
					Global.APP_CODE = 1001013;
					postUrl += "getBJWEGPay.htm";
				} else {
					Global.APP_CODE = 1001011;
					postUrl += "getWaterPay.htm";
				}
			} else if (mWegType.equals("4")) {
				if (mCityId.equals("110000")) {
					// 北京Gas单独的代码
					Global.APP_CODE = 1001019;
					postUrl += "getBJWEGPay.htm";
				} else {
					Global.APP_CODE = 1001017;
					postUrl += "getGasPay.htm";
				}
			} else if (mWegType.equals("3")) {
				// For electricity in city 110000 there are three outcomes. Pay amount and issued
				// type both set → the bill endpoint. Pay amount empty → the surplus endpoint. Pay
				// amount set but issued type empty → the generic electricity endpoint with app
				// code 1001014.
				if (mCityId.equals("110000")
						&& Util.checkString(mPayMoney)
						&& Util.checkString(mNetlistIssuedType)) {
					// 北京电费
					Global.APP_CODE = 1001016;
					postUrl += "getBJWEGPay.htm";
				} else if (mCityId.equals("110000")
						&& !Util.checkString(mPayMoney)) {
					// 获取北京余额
					Global.APP_CODE = 1001016;
					postUrl += "getElecSurplus.htm";

				} else {
					Global.APP_CODE = 1001014;
					postUrl += "getElecPay.htm";
				}
			} else {
				// Any other utility type leaves the URL empty and is reported as 1011 without a
				// request.
				postUrl = "";
			}

			if (postUrl.length() > 0) {
				try {
					IHttpClient mClient = new IHttpClient();
					ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();

					// These seven fields are sent for every utility type and city.
					args.add(new BasicNameValuePair("cityId", mCityId));
					args.add(new BasicNameValuePair("merId", mMerId));
					args.add(new BasicNameValuePair("payType", mPayType));
					args.add(new BasicNameValuePair("payAccount", mPayAccount));
					args.add(new BasicNameValuePair("userMob", mUserMobile));
					args.add(new BasicNameValuePair("boxId", mBoxId));
					args.add(new BasicNameValuePair("appCode", String
							.valueOf(Global.APP_CODE)));
					// The public index number comes from Util.getPublicIndexNo called with the two
					// literal strings shown, not with live order or box values.
					args.add(new BasicNameValuePair("publicIndexNo", Util
							.getPublicIndexNo("orderType", "boxId")));

					if (mCityId.equals("110000")) {
						args.add(new BasicNameValuePair("tradeType",
								mBJTradeType));

						// The amount and issued type are added only as a pair. If either is empty,
						// neither is sent.
						if (Util.checkString(mPayMoney)
								&& Util.checkString(mNetlistIssuedType)) {
							args.add(new BasicNameValuePair("payMoney",
									mPayMoney));
							args.add(new BasicNameValuePair(
									"netlistIssuedType", mNetlistIssuedType));

						}
					}
					Log.d(args.toString());
					JSONObject obj = mClient.post(postUrl, args).asJSONObject();
					Log.d(obj.toString());
					if (obj.has("status")) {
						int status = obj.getInt("status");
						if (status == 1) {
							WegPayModel resultModel = new WegPayModel();

							// A proMoney that is empty or exactly "0" ends the task with an empty
							// 1012 message. The obtained msg is then never sent, so the handler
							// still gets only one message.
							if (obj.has("proMoney")) {
								String promoney = obj.getString("proMoney");
								if (!Util.checkString(promoney)
										|| promoney.equals("0")) {
									mHandler.sendEmptyMessage(1012);
									return;
								}
								resultModel.setProMoney(promoney);
							} else {
								// A reply with no proMoney is accepted only for city 110000; for
								// any other city it is treated like a zero amount.
								if (!mCityId.equals("110000")) {
									mHandler.sendEmptyMessage(1012);
									return;
								}

							}

							// Every later field is optional and copied only when present. A
							// missing key leaves the matching WegPayModel property unset instead
							// of failing.
							if (obj.has("userName")) {
								resultModel.setUserName(obj
										.getString("userName"));
							}

							if (obj.has("billOrganArea")) {
								resultModel.setBillOrganArea(obj
										.getString("billOrganArea"));
							}

							if (obj.has("userAddress")) {
								resultModel.setUserAddress(obj
										.getString("userAddress"));
							}

							if (obj.has("serialNum")) {
								resultModel.setSerialNum(obj
										.getString("serialNum"));
							}

							if (obj.has("buyElecCount")) {
								resultModel.setBuyElecCount(obj
										.getString("buyElecCount"));
							}

							if (obj.has("addElec")) {
								resultModel
										.setAddElec(obj.getString("addElec"));
							}

							if (obj.has("deductElec")) {
								resultModel.setDeductElec(obj
										.getString("deductElec"));
							}

							if (obj.has("surplusMoney")) {
								resultModel.setSurplusMoney(obj
										.getString("surplusMoney"));
							}

							if (obj.has("netlistIssuedType")) {
								resultModel.setNetlistIssuedType(obj
										.getString("netlistIssuedType"));
							}

							if (obj.has("limitedMoney")) {
								resultModel.setLimitedMoney(obj
										.getString("limitedMoney"));
							}

							if (obj.has("buyElecNum")) {
								resultModel.setBuyElecNum(obj
										.getString("buyElecNum"));
							}

							if (obj.has("buyElecTotal")) {
								resultModel.setBuyElecTotal(obj
										.getString("buyElecTotal"));
							}

							if (obj.has("firstGearElec")) {
								resultModel.setFirstGearElec(obj
										.getString("firstGearElec"));
							}

							if (obj.has("firstGearPrice")) {
								resultModel.setFirstGearPrice(obj
										.getString("firstGearPrice"));
							}

							if (obj.has("firstGearMoney")) {
								resultModel.setFirstGearMoney(obj
										.getString("firstGearMoney"));
							}

							if (obj.has("firstGearSurplus")) {
								resultModel.setFirstGearSurplus(obj
										.getString("firstGearSurplus"));
							}

							if (obj.has("secondGearElec")) {
								resultModel.setSecondGearElec(obj
										.getString("secondGearElec"));
							}

							if (obj.has("secondGearPrice")) {
								resultModel.setSecondGearPrice(obj
										.getString("secondGearPrice"));
							}

							if (obj.has("secondGearMoney")) {
								resultModel.setSecondGearMoney(obj
										.getString("secondGearMoney"));
							}

							if (obj.has("secondGearSurplus")) {
								resultModel.setSecondGearSurplus(obj
										.getString("secondGearSurplus"));
							}

							if (obj.has("thirdGearElec")) {
								resultModel.setThirdGearElec(obj
										.getString("thirdGearElec"));
							}

							if (obj.has("thirdGearPrice")) {
								resultModel.setThirdGearPrice(obj
										.getString("thirdGearPrice"));
							}

							if (obj.has("thirdGearMoney")) {
								resultModel.setThirdGearMoney(obj
										.getString("thirdGearMoney"));
							}

							// description is read only when errorCode is present, so a reply with
							// a description but no error code leaves it unset.
							if (obj.has("errorCode")) {
								resultModel.setErrorCode(obj
										.getString("errorCode"));
								if (obj.has("description")) {
									resultModel.setDescription(obj.getString("description"));
								}
							}
							Log.d(resultModel.toString());

							// Status 1 with an acceptable amount delivers the filled model as
							// 1022, even when errorCode was set.
							msg.what = 1022;
							msg.obj = resultModel;
						} else if (status == 886) {
							msg.what = 886;
						} else {
							msg.what = 1012;
							
							// The failure detail array is ordered [status, remark, errorCode,
							// description]. Any entry the reply lacks stays null, but index 0 is
							// always filled.
							String[] msgobj = new String[4];
							msgobj[0] = String.valueOf(status);
							if (obj.has("remark")) {
								msgobj[1] = obj.getString("remark");
							}
							
							if (obj.has("errorCode")) {
								msgobj[2] = obj.getString("errorCode");
							}
							
							if (obj.has("description")) {
								msgobj[3] = obj.getString("description");
							}
							
							msg.obj = msgobj;
						}
					} else {
						// A reply without a status field is treated as a transport-level failure
						// (1011), not as a server refusal (1012).
						msg.what = 1011;
					}
				} catch (NumberFormatException e) {
					msg.what = 1011;
				} catch (ParseException e) {
					msg.what = 1011;
				} catch (ResponseException e) {
					msg.what = 1011;
				} catch (JSONException e) {
					msg.what = 1011;
				} catch (HttpException e) {
					msg.what = 1011;
				} catch (Exception e) {
					msg.what = 1011;
				}
			} else {
				msg.what = 1011;
			}
			// This is reached on every path except the two early returns above, which have already
			// sent their own message.
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Fetches the detail of one order by its serial and reports 1018 with a RecordInfoModel on
	 * status 1, 1019 on status 31, 886 on status 886, and 1011 otherwise.
	 */
	public static class GetTransInfoHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mOrdSerial;

		public GetTransInfoHandler(Handler mHandler, String mSesskey,
				String mOrdSerial) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mOrdSerial = mOrdSerial;
		}

		public void run() {
			Message msg = mHandler.obtainMessage();
			// The reply may carry fields for several kinds of order. Each one is copied only if
			// present, so one parser serves every record type.
			String postUrl = "https://www.paygate.example:443/payapi/getRecordDetail.htm";
			try {
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("ordSerial", mOrdSerial));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						RecordInfoModel recordInfoModel = new RecordInfoModel();

						if (obj.has("merName")) {
							recordInfoModel.setMerName(obj.getString("merName"));
						}

						if (obj.has("ordResult")) {
							recordInfoModel.setOrdResult(obj
									.getString("ordResult"));
						}

						if (obj.has("ordTime")) {
							recordInfoModel
									.setOrdTime(obj.getString("ordTime"));
						}

						if (obj.has("ordSerial")) {
							recordInfoModel.setOrderSerial(obj
									.getString("ordSerial"));
						}

						if (obj.has("proMoney")) {
							recordInfoModel.setProMoney(obj
									.getString("proMoney"));
						}

						if (obj.has("payMoney")) {
							recordInfoModel.setPayMoney(obj
									.getString("payMoney"));
						}

						if (obj.has("mobile")) {
							recordInfoModel.setMobile(obj.getString("mobile"));
						}

						if (obj.has("payCardNum")) {
							recordInfoModel.setPayCardNum(obj
									.getString("payCardNum"));
						}

						// The reply's "cardName" key is stored as the card holder.
						if (obj.has("cardName")) {
							recordInfoModel.setCardHolder(obj
									.getString("cardName"));
						}

						if (obj.has("cardNum")) {
							recordInfoModel.setCardNum(obj.getString("cardNum"));
						}

						if (obj.has("cityName")) {
							recordInfoModel.setCityName(obj
									.getString("cityName"));
						}

						if (obj.has("userName")) {
							recordInfoModel.setUserName(obj
									.getString("userName"));
						}

						if (obj.has("orderSource")) {
							recordInfoModel.setOrderSource(obj
									.getString("orderSource"));
						}

						if (obj.has("errorCode")) {
							recordInfoModel.setErrorCode(obj.getString("errorCode"));
						}

						if (obj.has("qqNo")) {
							recordInfoModel.setQQNo(obj.getString("qqNo"));
						}

						if (obj.has("proName")) {
							recordInfoModel.setProName(obj.getString("proName"));
						}

						if (obj.has("topUpNum")) {
							recordInfoModel.setTopUpNum(obj
									.getString("topUpNum"));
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
							recordInfoModel.setGameName(obj
									.getString("gameName"));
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
						
						// paymerId is read as an int. A non-numeric value throws JSONException, so
						// the whole detail is lost and 1011 is reported.
						if (obj.has("paymerId")) {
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
						
						if (obj.has("donor")) {
							recordInfoModel.setDonor(obj.getString("donor"));
						}
						
						if (obj.has("donorEmail")) {
							recordInfoModel.setDonorEmail(obj.getString("donorEmail"));
						}
						
						if (obj.has("donorMobile")) {
							recordInfoModel.setDonorMobile(obj.getString("donorMobile"));
						}
						
						// getJSONArray throws when the value is not an array, which ends in 1011.
						// The null check below is never what stops an empty list.
						if (obj.has("cards")) {
							JSONArray jsonArray = obj.getJSONArray("cards");
							ArrayList<GameCardModel> cardsArray = new ArrayList<GameCardModel>();
							// An empty cards array leaves the model's card list unset, not set to
							// an empty list.
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									GameCardModel model = new GameCardModel();
									JSONObject cardObj = jsonArray
											.getJSONObject(i);

									if (cardObj.has("cardno")) {
										model.setCardNo(cardObj
												.getString("cardno"));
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
						// The model is delivered even if every optional field was absent.
						msg.what = 1018;
						msg.obj = recordInfoModel;
					} else if (status == 31) {
						// Status 31 gets its own code, 1019, and no obj.
						msg.what = 1019;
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
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Loads the cities of one province for a utility type and reports 1004 with a list of
	 * WegCityModel, or 1014 on any failure.
	 */
	public static class GetCityHandler implements Runnable {
		private Handler mHandler;
		private String mProvinceId;
		private String mReceiverType;

		public GetCityHandler(Handler handler, String provinceId, String wegType) {
			this.mHandler = handler;
			this.mProvinceId = provinceId;
			this.mReceiverType = wegType;
		}

		/**
		 * Unlike most tasks, every failure here maps to 1014, not to the shared 1011.
		 */
		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/getCity.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("provinceId", this.mProvinceId));
				args.add(new BasicNameValuePair("receiverType",
						this.mReceiverType));
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					if (obj.getInt("status") == 1) {
						// The reply lists items as numbered keys "0" to itemsCount-1 rather than
						// as a JSON array. A missing index throws and turns the whole result into
						// 1014.
						int itemCount = obj.getInt("itemsCount");
						ArrayList<WegCityModel> arraylist = new ArrayList<WegCityModel>();
						for (int i = 0; i < itemCount; i++) {
							JSONObject objCity = obj.getJSONObject(String
									.valueOf(i));
							WegCityModel cityModel = new WegCityModel();
							// Only entries with exactly two keys are read. Any other entry still
							// adds an empty WegCityModel, so the list length always equals
							// itemsCount.
							if (objCity.length() == 2) {
								cityModel.setCityId(objCity
										.getString("cityId"));
								cityModel.setCityName(objCity
										.getString("cityName"));
							}
							arraylist.add(cityModel);
						}
						msg.what = 1004;
						msg.obj = arraylist;
					} else {
						msg.what = 1014;
					}
				} else {
					msg.what = 1014;
				}
			} catch (ResponseException e) {
				msg.what = 1014;
			} catch (JSONException e) {
				msg.what = 1014;
			} catch (HttpException e) {
				msg.what = 1014;
			} catch (Exception e) {
				msg.what = 1014;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Loads the billing companies of one city for a utility type and reports 1005 with a list of
	 * WegCompanyModel, or 1015 on any failure.
	 */
	public static class GetCompanyHandler implements Runnable {
		private Handler mHandler;
		private String mCityId;
		private String mReceiverType;

		public GetCompanyHandler(Handler handler, String cityId, String wegType) {
			this.mHandler = handler;
			this.mCityId = cityId;
			this.mReceiverType = wegType;
		}

		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/getAgent.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();

				args.add(new BasicNameValuePair("cityId", this.mCityId));
				args.add(new BasicNameValuePair("receiverType",
						this.mReceiverType));

				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					if (obj.getInt("status") == 1) {
						// This uses the same numbered-key layout as the city list, indexed from
						// "0" to itemsCount-1.
						int itemCount = obj.getInt("itemsCount");
						ArrayList<WegCompanyModel> arraylist = new ArrayList<WegCompanyModel>();

						for (int i = 0; i < itemCount; i++) {
							JSONObject objCompany = obj.getJSONObject(String
									.valueOf(i));
							WegCompanyModel companyModel = new WegCompanyModel();
							// Only entries with exactly three keys fill merId, merName and
							// payType. Others add an empty company model.
							if (objCompany.length() == 3) {
								companyModel.setMerId(objCompany
										.getString("merId"));
								companyModel.setMerName(objCompany
										.getString("merName"));
								companyModel.setPayType(objCompany
										.getString("payType"));
							}
							arraylist.add(companyModel);
						}
						msg.what = 1005;
						msg.obj = arraylist;
					} else {
						msg.what = 1015;
					}
				} else {
					msg.what = 1015;
				}
			} catch (ResponseException e) {
				msg.what = 1015;
			} catch (JSONException e) {
				msg.what = 1015;
			} catch (HttpException e) {
				msg.what = 1015;
			} catch (Exception e) {
				msg.what = 1015;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Loads the province list for a utility type and client version, moves one chosen province to
	 * the front, and reports 1003 with the list or 1011.
	 */
	public static class GetProvinceHandler implements Runnable {
		private Handler mHandler;
		private String mReceiverType;
		private String mClientVersion;

		public GetProvinceHandler(Handler handler, String wegType,
				String clientVersion) {
			mHandler = handler;
			mReceiverType = wegType;
			mClientVersion = clientVersion;
		}

		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/getProvince.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("receiverType", this.mReceiverType));
				args.add(new BasicNameValuePair("clientVersion",
						this.mClientVersion));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					if (obj.getInt("status") == 1) {
						int itemCount = obj.getInt("itemsCount");
						ArrayList<WegProvinceModel> arraylist = new ArrayList<WegProvinceModel>();
						boolean defaultBJCity = false;
						// The code is searched for in the whole reply text, so it counts as
						// present wherever it appears, not only as a province id.
						if (obj.toString().contains("110000")) {
							defaultBJCity = true;
						}
						for (int i = 0; i < itemCount; i++) {
							JSONObject objProvince = obj.getJSONObject(String
									.valueOf(i));
							WegProvinceModel provinceModel = new WegProvinceModel();
							// Only two-key entries fill the id and name, and the id is compared
							// right after this, so getProvinceId must return a non-null value.
							if (objProvince.length() == 2) {
								provinceModel.setProvinceId(objProvince
										.getString("provinceId"));
								provinceModel.setProvinceName(objProvince
										.getString("provinceName"));
							}

							// Province 110000 always goes first. Province 310000 goes first only
							// when 110000 appears nowhere in the reply. Example: [440000, 310000,
							// 110000] becomes [110000, 440000, 310000], while [440000, 310000]
							// becomes [310000, 440000].
							if (provinceModel.getProvinceId()
									.equals("110000")) {
								arraylist.add(0, provinceModel);
							} else if (!defaultBJCity
									&& provinceModel.getProvinceId().equals(
											"310000")) {
								arraylist.add(0, provinceModel);
							} else {
								arraylist.add(provinceModel);
							}
						}
						msg.what = 1003;
						msg.obj = arraylist;
					} else {
						msg.what = 1011;
					}
				} else {
					msg.what = 1011;
				}
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Lists the cards bound to the session and reports 1026 with a list of BindCardModel, 1026
	 * with a null obj for status 89, 886, 1012 with the remark, or 1011.
	 */
	public static class ViewCardListHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;

		public ViewCardListHanlder(Handler mHandler, String mSesskey) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/viewCardList.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// Every branch re-reads "status" with getInt, so a non-numeric status throws
				// JSONException and ends as 1011.
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {
					if (obj.has("itemsCount")) {
						message.what = 1026;
						ArrayList<BindCardModel> arrlist = new ArrayList<BindCardModel>();
						// itemsCount is re-read on each loop pass. The entries use the
						// numbered-key layout "0", "1", … like the city list.
						for (int i = 0; i < obj.getInt("itemsCount"); i++) {
							BindCardModel model = new BindCardModel();
							JSONObject objCardModel = obj.getJSONObject(String
									.valueOf(i));
							if (objCardModel.has("cardNo")) {
								model.setCardNo(objCardModel
										.getString("cardNo"));
							}

							if (objCardModel.has("bindTime")) {
								model.setBindTime(objCardModel
										.getString("bindTime"));
							}
							// The card's integer status is stored as its decimal string.
							if (objCardModel.has("status")) {
								model.setStatus(String
										.valueOf(objCardModel.getInt("status")));
							}

							arrlist.add(model);
						}
						message.obj = arrlist;
					} else {
						// A successful status without itemsCount is reported as a failure, not as
						// an empty list.
						message.what = 1011;
					}
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
					message.what = 886;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 89) {
					// Status 89 is reported with the success code but a null obj, so the handler
					// tells "no cards" apart by checking obj.
					message.what = 1026;
					message.obj = null;
				} else {
					// Other statuses pass the server's remark text as obj when it is present, and
					// leave obj null when it is not.
					message.what = 1012;
					if (obj.has("remark")) {
						message.obj = obj.getString("remark");
					}
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Lists the boxes bound to the session, with the same outcome codes as the card list but with
	 * 1035 as the success code.
	 */
	public static class ViewBindBoxListHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;

		public ViewBindBoxListHanlder(Handler mHandler, String mSesskey) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/viewBindBoxList.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")) {
					if (obj.getInt("status") == 1) {
						// A status of 1 with no itemsCount key is reported as 1011, not as an
						// empty list.
						if (obj.has("itemsCount")) {
							message.what = 1035;
							ArrayList<BindBoxModel> arrlist = new ArrayList<BindBoxModel>();
							for (int i = 0; i < obj.getInt("itemsCount"); i++) {
								BindBoxModel model = new BindBoxModel();
								JSONObject objCardModel = obj
										.getJSONObject(String.valueOf(i));
								if (objCardModel.has("boxId")) {
									model.setBoxId(objCardModel
											.getString("boxId"));
								}

								if (objCardModel.has("bindTime")) {
									model.setBindTime(objCardModel
											.getString("bindTime"));
								}

								arrlist.add(model);
							}
							message.obj = arrlist;
						} else {
							message.what = 1011;
						}
					} else if (obj.getInt("status") == 886) {
						message.what = 886;
					} else if (obj.getInt("status") == 89) {
						// As with cards, status 89 means success with a null obj.
						message.what = 1035;
						message.obj = null;
					} else {
						message.what = 1012;
						if (obj.has("remark")) {
							message.obj = obj.getString("remark");
						}
					}
				} else {
					// A reply with no status field is reported as 1011, not as 1012.
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Binds a card when mBindType is "1" and unbinds it for any other value. It reports 1024 or
	 * 1029 for binding, 1025 or 1030 for unbinding, 886, or 1011, and attaches the remark when
	 * present.
	 */
	public static class BindCardHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardNo;
		private String mBank;
		private String mBindType;

		public BindCardHanlder(Handler mHandler, String mSesskey,
				String mCardNo, String mBank, String mBindType) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardNo = mCardNo;
			this.mBank = mBank;
			this.mBindType = mBindType;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/bindCard.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardNo", mCardNo));
				args.add(new BasicNameValuePair("bank", mBank));
				args.add(new BasicNameValuePair("bindType", mBindType));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {
					// The success and failure codes both depend on mBindType, so the handler knows
					// which action was requested without keeping its own state.
					if (mBindType.equals("1")) {
						message.what = 1024;
					} else {
						message.what = 1025;
					}
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
					message.what = 886;
				} else {
					if (mBindType.equals("1")) {
						message.what = 1029;
					} else {
						message.what = 1030;
					}
				}
				// The remark is attached on every outcome, success included. It is read with
				// get(), so obj holds whatever JSON value the server sent.
				if (obj.has("remark")) {
					message.obj = obj.get("remark");
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Binds or unbinds a box for the session. It reports 1031 or 1033 for bindType "1", 1032 or
	 * 1034 for other types, or passes 92, 93, 96 and 886 straight through.
	 */
	public static class BindBoxHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		private String mBindType;
		private String mSmsVerify;

		public BindBoxHanlder(Handler mHandler, String mSesskey,
				String mBoxId, String mBindType, String mSmsVerify) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mBoxId = mBoxId;
			this.mBindType = mBindType;
			this.mSmsVerify = mSmsVerify;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/bindBox.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("boxId", mBoxId));
				args.add(new BasicNameValuePair("bindType", mBindType));
				// The SMS code is sent only for bindType "0". Other bind types do not send the
				// field at all.
				if (mBindType.equals("0")) {
					args.add(new BasicNameValuePair("smsVerify", mSmsVerify));

				}
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")) {
					if (obj.getInt("status") == 1) {
						if (mBindType.equals("1")) {
							message.what = 1031;
						} else {
							message.what = 1032;
						}
					} else if (obj.getInt("status") == 92) {
						// Statuses 92, 93 and 96 are forwarded as they are, so the handler must
						// treat them as what codes.
						message.what = 92;
					} else if (obj.getInt("status") == 93) {
						message.what = 93;
					} else if (obj.getInt("status") == 96) {
						message.what = 96;
					} else if (obj.getInt("status") == 886) {
						message.what = 886;
					} else {
						if (mBindType.equals("1")) {
							message.what = 1033;
						} else {
							message.what = 1034;
						}
					}
				} else {
					// A reply with no status always maps to 1033, the bindType "1" failure code,
					// even for other bind types.
					message.what = 1033;
				}
				// As in BindCardHanlder, the remark rides along on every outcome.
				if (obj.has("remark")) {
					message.obj = obj.get("remark");
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Checks whether a card number is bound for the session. Status 1 gives 1027, status 2 gives
	 * 10271, status 886 gives 886, and status 0 or anything else gives 1028.
	 */
	public static class CheckBindStatusHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardNo;

		public CheckBindStatusHanlder(Handler mHandler, String mSesskey,
				String mCardNo) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardNo = mCardNo;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/checkBindStatus.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardNo", mCardNo));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {
					message.what = 1027;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 0) {
					message.what = 1028;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 2) {
					message.what = 10271;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
					message.what = 886;
				} else {
					// Any unlisted status, including a missing one, gets the same code as status
					// 0.
					message.what = 1028;
				}

				// The remark is attached whatever the status, and may replace nothing or add
				// detail to a success.
				if (obj.has("remark")) {
					message.obj = obj.getString("remark");
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;

			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Logs in with account, password and captcha text. On status 1 it reports 1001 with a
	 * LoginResultModel; on any other status it reports 1012 with [status, remark, verify]; on
	 * errors it reports 1011.
	 */
	public static class LoginHandler implements Runnable {
		private Handler mHandler;
		private String username;
		private String password;
		private String verifycode;

		public LoginHandler(Handler mHandler, String username, String password,
				String verifycode) {

			this.mHandler = mHandler;
			this.username = username;
			this.password = password;
			this.verifycode = verifycode;

		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String loginUrl = "https://www.paygate.example:443/payapi/login.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("userAccount", username));
				args.add(new BasicNameValuePair("password", password));
				args.add(new BasicNameValuePair("verify", verifycode));

				JSONObject obj = mClient.post(loginUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					// Status is read as text and then parsed, so numeric and string status values
					// both work. A non-numeric value raises NumberFormatException and becomes
					// 1011.
					int status = Integer.parseInt(obj.getString("status"));

					if (status == 1) {
						// Every user field below is optional. A missing key leaves that UserModel
						// property unset, not empty.
						LoginResultModel model = new LoginResultModel();
						UserModel model_usermodel = new UserModel();

						if (obj.has("sesskey")) {
							model_usermodel.setSesskey(obj
									.getString("sesskey"));
						}

						if (obj.has("userId")) {
							model_usermodel.setUserId(obj.getString("userId"));
						}

						// The reply's userAccount value is stored as the user's mail.
						if (obj.has("userAccount")) {
							model_usermodel.setUserMail(obj
									.getString("userAccount"));
						}

						if (obj.has("loginTime")) {
							model_usermodel.setLoginTime(obj
									.getString("loginTime"));
						}

						if (obj.has("userImg")) {
							model_usermodel.setUserImg(obj.getString("userImg"));
						}

						if (obj.has("userNick")) {
							model_usermodel.setUserNick(obj
									.getString("userNick"));
						}

						// userMob fills both the mobile and the account properties, so the account
						// ends up as the mobile number when both keys are present.
						if (obj.has("userMob")) {
							model_usermodel
									.setUserMob(obj.getString("userMob"));

							model_usermodel.setUserAccount(obj
									.getString("userMob"));
						}

						if (obj.has("userName")) {
							model_usermodel.setUserName(obj
									.getString("userName"));
						}

						if (obj.has("idCard")) {
							model_usermodel.setIdCard(obj.getString("idCard"));
						}

						if (obj.has("idFullCard")) {
							model_usermodel.setIdFullCard(obj
									.getString("idFullCard"));
						}

						if (obj.has("userCity")) {
							model_usermodel.setUserCity(obj
									.getString("userCity"));
						}

						if (obj.has("token")) {
							model_usermodel.setToken(obj.getString("token"));
						}

						if (obj.has("bankId")) {
							model_usermodel.setBankId(obj.getString("bankId"));
						}

						if (obj.has("bankName")) {
							model_usermodel.setBankName(obj
									.getString("bankName"));
						}

						if (obj.has("cardNum")) {
							model_usermodel
									.setCardNum(obj.getString("cardNum"));
						}

						if (obj.has("qrcodeUrl")) {
							model_usermodel.setQrcodeUrl(obj
									.getString("qrcodeUrl"));
						}

						if (obj.has("qrEmailImageUrl")) {
							model_usermodel.setQrEmailImageUrl(obj
									.getString("qrEmailImageUrl"));
						}

						if (obj.has("authDate")) {
							model_usermodel.setAuthDate(obj
									.getString("authDate"));
						}

						model.setUserModel(model_usermodel);

						String remark = null;
						if (obj.has("remark")) {
							remark = obj.getString("remark");
						}

						String verifyString = null;
						if (obj.has("verify")) {
							verifyString = obj.getString("verify");
						}

						// The same three-entry array layout is used on success and failure. On
						// success it goes inside the model; on failure it is the obj itself.
						String[] model_string = new String[] {
								String.valueOf(status), remark, verifyString };

						model.setResultStr(model_string);

						message.what = 1001;
						message.obj = model;
					} else {
						// A non-1 status still has its remark and verify flag extracted, so the UI
						// can show the reason or ask for a new captcha.
						message.what = 1012;

						String remark = null;
						if (obj.has("remark")) {
							remark = obj.getString("remark");
						}

						String verifyString = null;
						if (obj.has("verify")) {
							verifyString = obj.getString("verify");
						}

						String[] model_string = new String[] {
								String.valueOf(status), remark, verifyString };

						message.obj = model_string;
					}
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (NumberFormatException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Downloads a captcha image, scales it to 180×60 pixels, and reports 1006 with the Bitmap, or
	 * 1011 on any failure.
	 */
	public static class GetLoginVerifyHandler implements Runnable {
		private Handler mHandler;
		private String verifyUrl;

		public GetLoginVerifyHandler(Handler mHandler, String verifyUrl) {
			this.mHandler = mHandler;
			this.verifyUrl = verifyUrl;
		}

		/**
		 * This constructor leaves verifyUrl null, so run falls back to the default captcha
		 * endpoint.
		 */
		public GetLoginVerifyHandler(Handler mHandler) {
			this.mHandler = mHandler;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				IHttpClient mClient = new IHttpClient();
				Log.d(verifyUrl);
				// The default URL is written back into the field, so later runs of the same
				// instance reuse it.
				if (!Util.checkString(verifyUrl)) {
					verifyUrl = "https://www.paygate.example:443/payapi/verifyCode.htm";
				}

				// The captcha is fetched with a POST that has no form fields, and read as a raw
				// stream, not as JSON.
				InputStream is = mClient.post(verifyUrl).asStream();
				Bitmap newbm;
				try {
					// A stream that cannot be decoded gives a null bitmap. The scaling call then
					// throws, and the generic catch reports that as 1011.
					Bitmap b = BitmapFactory.decodeStream(is);
					float width = 180;
					float height = 60;
					// Scaling with filtering on smooths the image to the fixed 180×60 size,
					// whatever the source dimensions.
					newbm = Bitmap.createScaledBitmap(b, (int) width,
							(int) height, true);
				} finally {
					// The stream is closed in finally, so it is released even when decoding or
					// scaling throws.
					is.close();
				}
				message.what = 1006;
				message.obj = newbm;
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (IOException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Requests an SMS code for a mobile number and message tag. It reports 1006 on status 1, 886,
	 * 1021 with the remark for other statuses, or 1011.
	 */
	public static class GetVerifyHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mMobile;
		private String mMessageTag;

		public GetVerifyHandler(Handler mHandler, String mSesskey,
				String mMobile, String mMessageTag) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mMobile = mMobile;
			this.mMessageTag = mMessageTag;

		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/sendSMS.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("userMob", mMobile));
				args.add(new BasicNameValuePair("messageTag", mMessageTag));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// 1011 is set as a default before the status is read. Each branch below overwrites
				// it.
				message.what = 1011;

				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");

					if (status == 1) {
						message.what = 1006;
					} else if (status == 886) {
						message.what = 886;
					} else {
						// Refusals use 1021, not the shared 1012 used by most tasks.
						message.what = 1021;
						if (obj.has("remark")) {
							message.obj = obj.getString("remark");
						}
					}
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Registers an account with password, SMS code and mobile. It reports 1001 on status 1, 1012
	 * with the remark otherwise, and 1011 on errors.
	 */
	public static class userRegHandler implements Runnable {
		private Handler mHandler;
		private String mPwd;
		private String mVerifycode;
		private String mVerifyMobile;

		public userRegHandler(Handler handler, String pwd, String verifycode,
				String verifyMobile) {

			this.mHandler = handler;
			this.mPwd = pwd;
			this.mVerifycode = verifycode;
			this.mVerifyMobile = verifyMobile;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/registerWithSms_v2.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("password", this.mPwd));
				args.add(new BasicNameValuePair("verify", this.mVerifycode));
				args.add(new BasicNameValuePair("userMob", this.mVerifyMobile));

				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());

				if (obj.has("status")) {
					// Status is parsed from text, as in LoginHandler.
					int statusInt = Integer
							.parseInt(obj.getString("status").toString());
					if (statusInt == 1) {
						message.what = 1001;
					} else {
						message.what = 1012;
						// The remark is read with getString, so a refusal without a remark throws
						// JSONException and is reported as 1011.
						message.obj = obj.getString("remark");
					}
				}
			} catch (NumberFormatException e) {
				message.what = 1011;
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Resets a password with mobile, SMS code and new password. It reports 1001 on status 1, 1012
	 * with an optional remark for other statuses, and 1011 when status is missing or on errors.
	 */
	public static class GetPasswordHandler implements Runnable {
		private Handler mHandler;
		private String mUserMob;
		private String mVerify;
		private String mNewPass;

		public GetPasswordHandler(Handler mHandler, String mUserMob,
				String mVerify, String mNewPass) {
			this.mHandler = mHandler;
			this.mUserMob = mUserMob;
			this.mVerify = mVerify;
			this.mNewPass = mNewPass;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			String postUrl = "https://www.paygate.example:443/payapi/passwordFindBack.htm";
			try {
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("userMob", this.mUserMob));
				args.add(new BasicNameValuePair("verify", this.mVerify));
				args.add(new BasicNameValuePair("newPassword", this.mNewPass));

				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());

				if (obj.has("status")) {
					// Status is parsed from text, so a non-numeric value is caught as
					// NumberFormatException and reported as 1011.
					int statusInt = Integer
							.parseInt(obj.getString("status").toString());
					if (statusInt == 1) {
						message.what = 1001;
					} else {
						message.what = 1012;
						if (obj.has("remark")) {
							message.obj = obj.getString("remark");
						}
					}
				} else {
					message.what = 1011;
				}
			} catch (ParseException e) {
				message.what = 1011;
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (NumberFormatException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Tells the server the session is ending, then always reports 1007, whatever the reply.
	 */
	public static class LogoutHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;

		public LogoutHandler(Handler mHandler, String mSesskey) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
		}

		public void run() {

			String loginUrl = "https://www.paygate.example:443/payapi/logout.htm";
			// Every failure is swallowed, so logout finishes locally even when offline or when the
			// server refuses.
			try {
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				Log.d(args.toString());
				JSONObject obj = mClient.post(loginUrl, args).asJSONObject();
				Log.d(obj.toString());
			} catch (Exception e) {
			}
			// This is sent after the try block, so 1007 is delivered on every path. It is an empty
			// message with no obj.
			mHandler.sendEmptyMessage(1007);
		}
	}

	/**
	 * Loads the product catalogue for GetQQProductsHandler's order type. It reports 1001 with a
	 * list of QQModel and the channel flag in arg1, 28 on status 28, or 1011.
	 */
	public static class GetQQProductsHandler implements Runnable {
		private Handler mHandler;

		public GetQQProductsHandler(Handler handler) {
			this.mHandler = handler;
		}

		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/getQQProducts_v2.htm";
				IHttpClient mClient = new IHttpClient();

				// No form fields are posted; the catalogue does not depend on the session.
				JSONObject obj = mClient.post(postUrl).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						// The channel flag defaults to 1 when the reply has none. It is passed on
						// in arg1 so the caller can later choose the matching pay endpoint in
						// getPayParam.
						int channelFlg = 1;
						ArrayList<QQModel> arraylist = new ArrayList<QQModel>();
						
						if (obj.has("channelFlg")) {
							channelFlg = obj.getInt("channelFlg");
						}
						
						// Unlike the numbered-key lists, the products arrive as a JSON array. A
						// missing "products" key throws and gives 1011.
						JSONArray jsonArray = obj.getJSONArray("products");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							QQModel model = new QQModel();
							if (jsonObj.has("productNo")) {
								model.setProductNo(jsonObj
										.getString("productNo"));
							}
							if (jsonObj.has("productName")) {
								model.setProductName(jsonObj
										.getString("productName"));
							}
							if (jsonObj.has("productItems")) {
								JSONArray itemArray = jsonObj
										.getJSONArray("productItems");
								ArrayList<QQModel_ValuePair> valueArray = new ArrayList<QQModel_ValuePair>();
								// The default index is the last item whose defaultFlg is 1, or 0
								// if none is. Example: flags [0, 1, 0] give 1, and flags [0, 0]
								// give 0.
								int defaultSelected = 0;
								for (int j = 0; j < itemArray.length(); j++) {
									QQModel_ValuePair valueModel = new QQModel_ValuePair();
									JSONObject valueObj = itemArray
											.getJSONObject(j);
									if (valueObj.has("productItem")) {
										valueModel.setItem(valueObj
												.getString("productItem"));
									}
									if (valueObj.has("productItemNo")) {
										valueModel.setItemNo(valueObj
												.getString("productItemNo"));
									}
									// Prices are read as ints. A non-integer price throws and
									// loses the whole catalogue.
									if (valueObj.has("productPrice")) {
										valueModel.setPrice(valueObj
												.getInt("productPrice"));
									}
									if (valueObj.has("defaultFlg")) {
										int num = valueObj.getInt("defaultFlg");
										valueModel.setFlag(num);
										if (num == 1) {
											defaultSelected = j;
										}
									}
									valueArray.add(valueModel);
								}
								model.setItemArray(valueArray);
								model.setDefault(defaultSelected);
							}
							arraylist.add(model);
						}

						msg.what = 1001;
						msg.arg1 = channelFlg;
						msg.obj = arraylist;
					} else if (status == 28) {
						// Status 28 is forwarded as its own what code.
						msg.what = 28;
					} else {
						msg.what = 1011;
					}
				} else {
					msg.what = 1011;
				}
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Sends feedback text for the session and reports 9104 on status 1, 886, or 1011.
	 */
	public static class SendSuggestionHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mSuggestion;

		public SendSuggestionHandler(Handler mHandler, String mSesskey,
				String mSuggestion) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mSuggestion = mSuggestion;
		}

		public void run() {
			String postUrl = "https://www.paygate.example:443/payapi/suggest.htm";
			Message msg = mHandler.obtainMessage();
			try {
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("suggestContent", mSuggestion));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						// Success uses the code 9104. Any status other than 1 or 886 is reported
						// as 1011, with no remark.
						msg.what = 9104;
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
			} catch (ResponseException e) {
				msg.what = 1011;
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Asks whether a card number of a given type and status is already recorded. It reports 1008
	 * with the server's isExisted integer, 308 with a remark, 886, or 1011.
	 */
	public static class checkCreditNumExistHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardType;
		private String mCardStatus;
		private String mCardNum;

		public checkCreditNumExistHandler(Handler mHandler, String mSesskey,
				String mCardType, String mCardStatus, String mCardNum) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardType = mCardType;
			this.mCardStatus = mCardStatus;
			this.mCardNum = mCardNum;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/cardVerify.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardType", mCardType));
				args.add(new BasicNameValuePair("cardStatus", mCardStatus));
				args.add(new BasicNameValuePair("cardNum", mCardNum));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						// A success reply without isExisted is treated as a failure.
						if (obj.has("isExisted")) {
							int isExist = obj.getInt("isExisted");
							message.what = 1008;
							// The int is autoboxed, so obj is an Integer that the handler must
							// unbox.
							message.obj = isExist;
						} else {
							message.what = 1011;
						}
					} else if (status == 886) {
						message.what = 886;
					} else if (status == 308) {
						// Status 308 is delivered only with a remark. Without one, the code falls
						// back to 1011.
						message.what = 308;
						if (obj.has("remark")) {
							message.obj = obj.getString("remark");
						} else {
							message.what = 1011;
						}
					} else {
						message.what = 1011;
					}
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Deletes saved card entries of a given type. It reports 315 on status 1, 316 on status 316,
	 * 886, or 1011.
	 */
	public static class DeleteCreditFavouritesHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardType;
		private String mDelFlg;
		private String mCardNum;

		public DeleteCreditFavouritesHandler(Handler mHandler, String mSesskey,
				String mCardType, String mDelFlg, String mCardNum) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardType = mCardType;
			this.mDelFlg = mDelFlg;
			this.mCardNum = mCardNum;
		}

		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/cardHistoryDel.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardType", mCardType));
				args.add(new BasicNameValuePair("delFlg", mDelFlg));
				// delFlg "2" sends no card number, and any other flag sends one. mDelFlg must be
				// non-null; a null flag throws and is reported as 1011.
				if (!mDelFlg.equals("2")) {
					args.add(new BasicNameValuePair("cardNum", mCardNum));
				}
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());

				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					// Success maps to 315, not to a 10xx code, and 316 is forwarded as it is.
					switch (status) {
					case 1:
						msg.what = 315;
						break;
					case 316:
						msg.what = 316;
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
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Updates the holder and bank of a saved card and reports 1056 on status 1, 886, 1012 for
	 * other statuses, or 1011.
	 */
	public static class EditCreditFavouritesHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardType;
		private String mCardNum;
		private String mCardHolder;
		private String mBank;

		public EditCreditFavouritesHandler(Handler mHandler, String mSesskey,
				String mCardType, String mCardNum, String mCardHolder,
				String mBank) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardType = mCardType;
			this.mCardNum = mCardNum;
			this.mCardHolder = mCardHolder;
			this.mBank = mBank;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/cardHistoryEdit.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardType", mCardType));
				args.add(new BasicNameValuePair("cardNum", mCardNum));
				args.add(new BasicNameValuePair("cardholder", mCardHolder));
				args.add(new BasicNameValuePair("bank", mBank));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						message.what = 1056;
					} else if (status == 886) {
						message.what = 886;
					} else {
						// Refusals here carry no remark, so obj stays null.
						message.what = 1012;
					}
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Loads saved card numbers of a type as one string. It reports 1001 with that text, 7 when
	 * there are none, 308 with a remark, 886, or 1011.
	 */
	public static class GetCreditFavouritesHandler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardType;

		public GetCreditFavouritesHandler(Handler mHandler, String mSesskey,
				String mCardType) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardType = mCardType;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/cardHistoryQuery.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardType", mCardType));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						// A missing or empty cardNums field is reported the same way as status 7,
						// so the handler sees a single "none saved" code.
						if (obj.has("cardNums")) {
							String data = obj.getString("cardNums");
							if (Util.checkString(data)) {
								message.what = 1001;
								message.obj = data;
							} else {
								message.what = 7;
							}
						} else {
							message.what = 7;
						}
					} else if (status == 7) {
						message.what = 7;
					} else if (status == 886) {
						message.what = 886;
					} else if (status == 308) {
						// As in the existence check, a 308 without a remark becomes 1011.
						message.what = 308;
						if (obj.has("remark")) {
							message.obj = obj.getString("remark");
						} else {
							message.what = 1011;
						}
					} else {
						message.what = 1011;
					}
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Loads saved cards of a type as structured entries. It reports 1001 with a list of
	 * CardHistoryModel, 7 when there are none, 886, or 1011.
	 */
	public static class GetCreditFavouritesV2Handler implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mCardType;

		public GetCreditFavouritesV2Handler(Handler mHandler, String mSesskey,
				String mCardType) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mCardType = mCardType;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/cardHistoryQuery_v2.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("cardType", mCardType));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")) {
					int status = obj.getInt("status");
					if (status == 1) {
						ArrayList<CardHistoryModel> arraylist = new ArrayList<CardHistoryModel>();
						if (obj.has("cards")) {
							// getJSONArray throws if "cards" is not an array, and the result is
							// then 1011, not 7.
							JSONArray array = obj.getJSONArray("cards");
							for (int i = 0; i < array.length(); i++) {
								JSONObject historyObj = array.getJSONObject(i);
								CardHistoryModel ccardHistoryModel = new CardHistoryModel();
								if (historyObj.has("memberId")) {
									// memberId is read as a long and cardType as an int, so
									// non-numeric values throw and turn the whole result into
									// 1011.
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
								if (historyObj.has("bank")) {
									ccardHistoryModel.setBankAbbrev(historyObj
											.getString("bank"));
								}
								arraylist.add(ccardHistoryModel);
							}
							// An empty array is reported as 7, like a missing one, so 1001 always
							// comes with at least one entry.
							if (arraylist.size() > 0) {
								message.what = 1001;
								message.obj = arraylist;
							} else {
								message.what = 7;
							}
						} else {
							message.what = 7;
						}
					} else if (status == 7) {
						message.what = 7;
					} else if (status == 886) {
						message.what = 886;
					} else {
						message.what = 1011;
					}
				} else {
					message.what = 1011;
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Deletes one order record by serial and reports 1017 on status 1, 886, or 1011.
	 */
	public static class DeleteRecordList implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mOrdSerial;

		public DeleteRecordList(Handler mHandler, String mSesskey,
				String mOrdSerial) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mOrdSerial = mOrdSerial;
		}

		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				IHttpClient mClient = new IHttpClient();
				String postUrl = "https://www.paygate.example:443/payapi/delRecordList.htm";
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("ordSerial", mOrdSerial));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj.has("status")) {
					int status = obj.getInt("status");
					switch (status) {
					case 1:
						msg.what = 1017;
						// The serial is echoed back as obj, so the handler knows which row to
						// remove without keeping state of its own.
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
			} catch (JSONException e) {
				msg.what = 1011;
			} catch (HttpException e) {
				msg.what = 1011;
			} catch (Exception e) {
				msg.what = 1011;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Fetches box random values for a card and app code. On success it reports 1048 with a
	 * BoxRandomModel; otherwise 886, 90 with an optional remark, or 1011 with an optional remark.
	 */
	public static class GetBoxRandomHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		private String mPayCardNum;
		private String mAppCode;

		public GetBoxRandomHanlder(Handler mHandler, String sesskey,
				String boxId, String payCardNum, String appCode) {
			this.mHandler = mHandler;
			this.mSesskey = sesskey;
			this.mBoxId = boxId;
			this.mPayCardNum = payCardNum;
			this.mAppCode = appCode;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/getBoxRandoms.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("boxId", mBoxId));
				// The source field is always the fixed string shown.
				args.add(new BasicNameValuePair("source", "torderel"));
				args.add(new BasicNameValuePair("cardNo", this.mPayCardNum));
				args.add(new BasicNameValuePair("appCode", mAppCode));
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				// Success needs both status 1 and a boxRandomNum key. A status-1 reply without
				// that key falls through to the last else and becomes 1011.
				if (obj != null && obj.has("status") && obj.has("boxRandomNum")
						&& obj.getInt("status") == 1) {
					String result = obj.getString("boxRandomNum");
					if (Util.checkString(result)) {
						BoxRandomModel model = new BoxRandomModel();
						model.setBoxRandomNum(result);

						// orderSerialRandom, bindedNum and bindMaxNum are optional. The two counts
						// are read as ints.
						if (obj.has("orderSerialRandom")) {
							model.setOrderSerialRandom(obj
									.getString("orderSerialRandom"));
						}

						if (obj.has("bindedNum")) {
							model.setBindedNum(obj.getInt("bindedNum"));
						}
						if (obj.has("bindMaxNum")) {
							model.setBindMaxNum(obj.getInt("bindMaxNum"));
						}

						message.what = 1048;
						message.obj = model;
					} else {
						// A boxRandomNum that is present but empty is also a failure.
						message.what = 1011;
					}
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
					message.what = 886;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 90) {
					// Status 90 is forwarded with the remark when there is one.
					message.what = 90;

					if (obj.has("remark")) {
						message.obj = obj.get("remark");
					}
				} else {
					// Other failures still pass the remark, unlike most tasks, where 1011 has no
					// obj.
					message.what = 1011;

					if (obj.has("remark")) {
						message.obj = obj.get("remark");
					}
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}
	
	/**
	 * Fetches a pair of random values for a box and reports 1023 with [randNum, boxRandomNum],
	 * 886, or 1011.
	 */
	public static class GetBalanceRandomHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mBoxId;
		
		public GetBalanceRandomHanlder(Handler mHandler, String sesskey,
				String boxId) {
			this.mHandler = mHandler;
			this.mSesskey = sesskey;
			this.mBoxId = boxId;
		}
		
		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/getUMSRandom.htm";
				IHttpClient mClient = new IHttpClient();
				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("boxId", mBoxId));
				
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {
					// Both keys are read with getString, so either one missing throws and gives
					// 1011.
					String random = obj.getString("randNum");
					String boxrandom = obj.getString("boxRandomNum");
					// randNum must be at least 18 characters long and boxRandomNum non-empty.
					// Example: a 16-character randNum gives 1011 even with status 1.
					if (Util.checkString(random) && random.length() >= 18 && Util.checkString(boxrandom)) {
						message.what = 1023;
						// The array order is fixed: index 0 is randNum and index 1 is
						// boxRandomNum.
						message.obj = new String[]{random , boxrandom};
					} else {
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
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Uploads a batch of card-swipe records in one request. It has no handler, so the result is
	 * only logged and the caller is never told the outcome.
	 */
	public static class SendSwipeRecordHandler implements Runnable {
		private ArrayList<SwipeCardModel> mRecordArray;

		public SendSwipeRecordHandler(ArrayList<SwipeCardModel> arr) {
			this.mRecordArray = arr;
		}

		public void run() {
			String postUrl = "https://www.paygate.example:443/payapi/punchCardRecordsAdd.htm";
			Log.d(postUrl);
			try {
				IHttpClient mClient = new IHttpClient();
				// Records are packed into one JSON object keyed "0", "1", … in list order,
				// matching the numbered-key layout the server uses in its replies. An empty list
				// sends "{}".
				JSONObject args = new JSONObject();
				for (int i = 0; i < mRecordArray.size(); i++) {
					JSONObject data = new JSONObject();
					SwipeCardModel swipeModel = mRecordArray.get(i);
					data.put("boxId", swipeModel.getBoxId());
					data.put("userId", swipeModel.getUserId());
					data.put("clientType", swipeModel.getClientType());
					data.put("status", swipeModel.getStatus());
					data.put("errorCode", swipeModel.getErrorCode());
					data.put("punchTime", swipeModel.getPunchTime());
					data.put("clientSystem", swipeModel.getClientSystem());
					data.put("clientSystemInfo",
							swipeModel.getClientSystemInfo());

					args.put(String.valueOf(i), data);

				}

				Log.d(args.toString());
				ArrayList<BasicNameValuePair> argsArray = new ArrayList<BasicNameValuePair>();
				// The whole batch travels as text in one form field named jsonStr, not as separate
				// fields.
				argsArray.add(new BasicNameValuePair("jsonStr", args.toString()));

				JSONObject obj = mClient.post(postUrl, argsArray).asJSONObject();
				// Every failure is caught and dropped, so this task never reports an error to
				// anyone.
				Log.d(obj.toString());
			} catch (ParseException e) {
			} catch (ResponseException e) {
			} catch (JSONException e) {
			} catch (HttpException e) {
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Posts the encrypted body from getPayParam to the endpoint it chose. It maps the reply to a
	 * what code and passes back either a QQPayCheckModel, a list of GameCardModel, or a five-entry
	 * result array.
	 */
	public static class GetOrderPayHandler implements Runnable {
		private String mSesskey;
		private String mPinFlag;
		private String mMd5Content;
		private String mMac;
		private String mPostUrl;
		private Handler mHandler;
		/**
		 * Set from the reply's qqPayCheck field. It decides which kind of obj is delivered.
		 */
		private int qqStatus;

		/**
		 * The arguments are expected to be the session key, PIN flag, and the md5Content, mac and
		 * postUrl fields that getPayParam wrote onto the model.
		 */
		public GetOrderPayHandler(Context context, String sesskey,
				String pinFlag, String md5Content, String mac, String postUrl,
				Handler handler) {

			mSesskey = sesskey;
			mPinFlag = pinFlag;
			mMd5Content = md5Content;
			mMac = mac;
			mPostUrl = postUrl;
			mHandler = handler;
			qqStatus = 0;
		}

		public void run() {
			// This Message is created directly, not taken from the handler's pool. It starts with
			// what 0 until a branch sets a code.
			Message message = new Message();
			// Any empty input skips the network call and reports 1045. A null model from
			// getPayParam therefore surfaces as 1045 only if its fields are passed as empty.
			if (Util.checkString(mSesskey) && Util.checkString(mMd5Content)
					&& Util.checkString(mPinFlag) && Util.checkString(mMac)
					&& Util.checkString(mPostUrl)) {
				try {
					IHttpClient mClient = new IHttpClient();
					ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
					args.add(new BasicNameValuePair("sesskey", mSesskey));
					args.add(new BasicNameValuePair("pinFlag", mPinFlag));
					args.add(new BasicNameValuePair("md5Content", mMd5Content));
					args.add(new BasicNameValuePair("mac", mMac));
					Log.d(args.toString());

					JSONObject obj = mClient.post(mPostUrl, args)
							.asJSONObject();
					Log.d(obj.toString());
					if (obj != null && obj.has("status")) {
						int status = obj.getInt("status");
						QQPayCheckModel qqPayCheckModel = null;
						ArrayList<GameCardModel> cardsArray = null;

						// The flag is read before the status branch, so it also shapes obj for
						// failure statuses.
						if (obj.has("qqPayCheck")) {
							qqStatus = obj.getInt("qqPayCheck");
						}

						// Both status 1 and status 101 count as paid and map to 3991.
						if (status == 1 || status == 101) {
							message.what = 3991;

							// If the reply has qqPayCheck, it is used only when the value is 1. If
							// it lacks the key, game cards are parsed instead. A key with any
							// other value gives neither.
							if (obj.has("qqPayCheck")) {
								if (qqStatus == 1) {
									qqPayCheckModel = new QQPayCheckModel();

									if (obj.has("topUpNum")) {
										qqPayCheckModel.setTopUpNum(obj
												.getString("topUpNum"));
									}

									if (obj.has("serialNum")) {
										qqPayCheckModel.setSerialNum(obj
												.getString("serialNum"));
									}

									if (obj.has("settlementDate")) {
										qqPayCheckModel
												.setSettlementDate(obj
														.getString("settlementDate"));
									}

									if (obj.has("referenceNo")) {
										qqPayCheckModel.setReferenceNo(obj
												.getString("referenceNo"));
									}
								}
							} else {
								if (obj.has("cards")) {
									// Cards sit under cards.cardsInfo, not in a top-level array as
									// in GetTransInfoHandler.
									JSONArray jsonArray = obj.getJSONObject(
											"cards").getJSONArray("cardsInfo");
									cardsArray = new ArrayList<GameCardModel>();
									if (jsonArray != null
											&& jsonArray.length() > 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											GameCardModel model = new GameCardModel();
											JSONObject cardObj = jsonArray
													.getJSONObject(i);

											if (cardObj.has("cardno")) {
												model.setCardNo(cardObj
														.getString("cardno"));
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
									}
								}
							}
						} else if (status == 102) {
							// Status 102 and every unlisted status share 3992. Statuses 200, 100,
							// 310 and 886 are forwarded as they are.
							message.what = 3992;
						} else if (status == 200) {
							message.what = 200;
						} else if (status == 100) {
							message.what = 100;
						} else if (status == 310) {
							message.what = 310;
						} else if (status == 886) {
							message.what = 886;
						} else {
							message.what = 3992;
						}

						// The result array is ordered [money, errorCode, description, status,
						// remark]. Only the status entry is always filled.
						String[] result = new String[5];
						if (obj.has("money")) {
							// money is read as an int and stored as its decimal string.
							result[0] = String.valueOf(obj.getInt("money"));
						}

						if (obj.has("errorCode")) {
							result[1] = String.valueOf(obj
									.getString("errorCode"));
							// These four error codes force what to 200 whatever the status, even
							// after a 3991 success.
							if ("021".equals(result[1])
									|| "ET".equals(result[1])
									|| "F1".equals(result[1])
									|| "F2".equals(result[1])) {
								message.what = 200;
							}
						}
						if (obj.has("description")) {
							result[2] = String.valueOf(obj
									.getString("description"));
						}

						result[3] = String.valueOf(status);
						if (obj.has("remark")) {
							result[4] = String.valueOf(obj.getString("remark"));
						}
						// Priority of obj: the check model when the flag is 1 and the model was
						// built, then a non-empty card list, then the plain result array. The
						// array is always attached to the check model.
						if (qqStatus == 1 && qqPayCheckModel != null) {
							qqPayCheckModel.setResult(result);
							message.obj = qqPayCheckModel;
						} else {
							if (cardsArray != null && cardsArray.size() > 0) {
								message.obj = cardsArray;
							} else {
								message.obj = result;
							}
						}
					} else {
						message.what = 1011;
					}
				} catch (ResponseException e) {
					// A ResponseException with status code -1 is reported as 1111. Other
					// exceptions are swallowed, and the message is still sent below with whatever
					// what it had reached.
					if (e.getStatusCode() == -1) {
						message.what = 1111;
					}
				} catch (Exception e) {
				}
				mHandler.sendMessage(message);
			} else {
				// 1045 means the request was never sent because an input was empty.
				message.what = 1045;
				mHandler.sendMessage(message);
			}
		}
	}

	/**
	 * Changes the account's mobile number with an SMS code. It reports 1001 on status 1, 886, 1012
	 * otherwise, or 1011 on errors, and attaches the remark whenever the reply has one.
	 */
	public static class modUserMobileHanlder implements Runnable {
		private Handler mHandler;
		private String mSesskey;
		private String mUserMob;

		private String mSmsVerify;

		public modUserMobileHanlder(Handler mHandler, String mSesskey,
				String mUserMob, String mSmsVerify) {
			this.mHandler = mHandler;
			this.mSesskey = mSesskey;
			this.mUserMob = mUserMob;
			this.mSmsVerify = mSmsVerify;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/modUserMobile.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				args.add(new BasicNameValuePair("userMob", mUserMob));
				args.add(new BasicNameValuePair("smsVerify", mSmsVerify));

				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());
				if (obj != null && obj.has("status")
						&& obj.getInt("status") == 1) {

					message.what = 1001;
				} else if (obj != null && obj.has("status")
						&& obj.getInt("status") == 886) {
					message.what = 886;
				} else {

					message.what = 1012;
				}

				// The remark is attached to success as well as failure.
				if (obj.has("remark")) {
					message.obj = obj.getString("remark");
				}
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;

			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Creates a QR entry for the session and reports 1001 with the two image URLs, 886, 1012 with
	 * the remark, or 1011.
	 */
	public static class createQrUser implements Runnable {
		private Handler mHandler;
		private String mSesskey;

		public createQrUser(Handler handler, String sesskey) {
			this.mHandler = handler;
			this.mSesskey = sesskey;
		}

		public void run() {
			Message message = mHandler.obtainMessage();
			try {
				String postUrl = "https://www.paygate.example:443/payapi/createQrUser.htm";
				IHttpClient mClient = new IHttpClient();

				ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("sesskey", mSesskey));
				
				Log.d(args.toString());
				JSONObject obj = mClient.post(postUrl, args).asJSONObject();
				Log.d(obj.toString());

				if (obj.has("status")) {
					// Status is parsed from text, so a non-numeric value gives 1011 through the
					// NumberFormatException catch.
					int statusInt = Integer
							.parseInt(obj.getString("status").toString());

					if (statusInt == 1) {
						message.what = 1001;
						
						String qrEmailUrl = "";
						// qrcodeUrl is required, and a success reply without it throws and becomes
						// 1011. The email image URL is optional.
						String qrUrl = obj.getString("qrcodeUrl");
						
						if (obj.has("qrEmailImageUrl")) {
							qrEmailUrl = obj.getString("qrEmailImageUrl");
						} 
						
						message.what = 1001;
						// Both URLs are joined with a comma into one string. Example: qrcodeUrl
						// "X" with no email image gives "X,", so the handler must split on the
						// comma and accept an empty second part.
						message.obj = qrUrl + ","+ qrEmailUrl;
					} else if (statusInt == 886) {
						message.what = 886;
					} else {
						message.what = 1012;
						// The remark is read with getString here, so a refusal without a remark
						// becomes 1011.
						message.obj = obj.getString("remark");
					}
				}
			} catch (NumberFormatException e) {
				message.what = 1011;
			} catch (ResponseException e) {
				message.what = 1011;
			} catch (JSONException e) {
				message.what = 1011;
			} catch (HttpException e) {
				message.what = 1011;
			} catch (Exception e) {
				message.what = 1011;
			}
			mHandler.sendMessage(message);
		}
	}
}
