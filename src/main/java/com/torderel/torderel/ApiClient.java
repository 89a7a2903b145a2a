/*
 * Builds and queues the app's HTTPS calls to one backend host. Each public method packs its
 * arguments into a JSONObject under the server's field names, logs it, and passes it with a URL
 * and a ResponseCallback to sendJsonRequest. sendJsonRequest wraps them in a BaseRequest and
 * enqueues it on the HttpDispatcher singleton, and the result comes back later through the
 * callback. Methods that take a Handler instead of a callback first build one through a private
 * factory at the end of the class. A few paths differ: body-less calls go through sendUrlRequest
 * or sendQueryRequest, profile saving sends a multipart form, and two calls AES-encrypt a nested
 * JSON block and send it as hex.
 */
package com.torderel.torderel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.ProfileData;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.net.http.BaseRequest;
import com.torderel.torderel.net.http.HttpDispatcher;
import com.torderel.torderel.net.http.MultipartEntity;
import com.torderel.torderel.util.AesCipher;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.Base64Codec;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.JsonUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and every method is static, so calls share nothing here beyond the
 * HttpDispatcher singleton, AppState read at call time, and whatever state the callbacks keep.
 */
public class ApiClient {

    /**
     * Sends the user's name, id card and card details to authCard together with the session key
     * and authFlg. Every value goes out as given except bankId, which is checked first.
     */
    public static void authUser(Context context, ResponseCallback callback, String sesskey, String userName, String idCard, String bankId, String bank, String cardNo, String authFlg) {
        JSONObject bundle = new JSONObject();
        // A JSONException is only logged; the request below is still sent with whatever keys were
        // put before the failure. Every builder in this class follows the same pattern.
        try {
            // With Android's org.json, putting a null value removes the key instead of storing
            // null, so a null argument simply leaves that field out of the body.
            bundle.put("sesskey", sesskey);
            bundle.put("userName", userName);
            bundle.put("idCard", idCard);
            // bankId is included only when it is non-empty and not "0": "12" is sent, while null,
            // "" or "0" leave the key absent.
            if (!TextUtils.isEmpty(bankId)&&!"0".equals(bankId))
                bundle.put("bankId", bankId);
            bundle.put("bank", bank);
            bundle.put("cardNo", cardNo);
            bundle.put("authFlg", authFlg);
            AppLog.debug("ServiceProvider", "authUser: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "authUser: " + e.toString());
        }

        String url = "https://api.service.example:443/app/authCard.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Posts a QQ top-up check built from the box, order, product and settlement identifiers the
     * caller passes, plus two values this method fills in itself.
     */
    public static void qqPayCheck(Context context, ResponseCallback callback, String sesskey, String boxId,
                                  String qqNo, String orderSerialRandom, String productNo,
                                  String topUpNum, String serialNum, String settlementDate,
                                  String referenceNo, String boxRandomNum) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("boxId", boxId);
            bundle.put("qqNo", qqNo);
            bundle.put("orderSerialRandom", orderSerialRandom);
            bundle.put("productNo", productNo);
            bundle.put("topUpNum", topUpNum);
            bundle.put("serialNum", serialNum);
            bundle.put("settlementDate", settlementDate);
            bundle.put("referenceNo", referenceNo);
            bundle.put("boxRandomNum", boxRandomNum);
            // appCode is AppState.tabIndex concatenated with "" at call time, so a tab index of 2
            // is sent as the string "2"; switching tabs before the call changes what is sent.
            bundle.put("appCode", AppState.tabIndex + "");
            // publicIndexNo is the fixed string "01" on every call of this method.
            bundle.put("publicIndexNo", "01");
            AppLog.debug("ServiceProvider", " qqPayCheck: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " qqPayCheck: " + e.toString());
        }

        String url = "https://api.service.example:443/app/setQQPayCheck.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Sends the login credentials together with client details. The caller supplies account,
     * password, verify code, mac and version; the system fields are filled in here.
     */
    public static void doLogin(Context context, ResponseCallback callback, String userAccount,
                               String password, String verify, String mac,
                               String clientVersion) {
        JSONObject bundle = new JSONObject();

        // clientSystem is the literal "Android", and clientSystemInfo is read from
        // CommonUtils.getDeviceInfo() on each call, so it reflects the device at login time.
        String clientSystem = "Android";
        String clientSystemInfo = CommonUtils.getDeviceInfo();

        try {
            bundle.put("userAccount", userAccount);
            bundle.put("password", password);
            bundle.put("verify", verify);
            bundle.put("mac", mac);
            bundle.put("clientSystem", clientSystem);
            bundle.put("clientSystemInfo", clientSystemInfo);
            bundle.put("clientVersion", clientVersion);
            // Only a fixed message is logged, not the bundle, so password and verify stay out of
            // the log; findBackLoginPassword, userRegisterWithSms and modifyLoginPassword do the
            // same.
            AppLog.debug("ServiceProvider", "doLogin: bundle prepared");
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "doLogin: " + e.toString());
        }

        String url = "https://api.service.example:443/app/login.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Handler-based variant: the callback is built from the handler through qrOrderDetailCallback,
     * and the caller learns the result only through that callback. The body holds the session key
     * and order serial.
     */
    public static void getQrOrderDetail(Context context, Handler handler,
                                        String sesskey, String orderSerial) {
        ResponseCallback callback = ApiClient.qrOrderDetailCallback(handler);
        JSONObject bundle = new JSONObject();

        String url = "https://api.service.example:443/app/qrOrderDetail.htm";

        try {
            bundle.put("sesskey", sesskey);
            bundle.put("orderSerial", orderSerial);
            AppLog.debug("ServiceProvider", "getQrOrderDetail: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getQrOrderDetail: " + e.toString());
        }

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Fetches one page of transaction records filtered by orderStatus. All three paging and filter
     * values are strings, so callers pass numbers already formatted as text.
     */
    public static void getTransLists(Context context, ResponseCallback callback, String sesskey,
                                     String recordStartRow, String recordCount, String orderStatus) {
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            // The caller's row offset and count go out under the server's names startNums and
            // newsNum, which differ from the parameter names.
            bundle.put("startNums", recordStartRow);
            bundle.put("newsNum", recordCount);
            bundle.put("orderStatus", orderStatus);
            AppLog.debug("ServiceProvider", "getTransLists: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getTransLists: " + e.toString());
        }
        String url = "https://api.service.example:443/app/getRecordList.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Asks the server to send an SMS code to mob for the current session; messageTag is passed
     * through unchanged, and the result arrives through the handler-backed SmsVerifyCodeCallback.
     */
    public static void getSmsVerifyCode(Context context, Handler handler,
                                        String sesskey, String mob, String messageTag) {
        ResponseCallback callback = smsVerifyCodeCallback(handler);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("userMob", mob);
            bundle.put("messageTag", messageTag);
            AppLog.debug("ServiceProvider", "getSmsVerifyCode: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getSmsVerifyCode: " + e.toString());
        }

        String url = "https://api.service.example:443/app/sendSMS.htm";

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Looks up registration info for one card number under the given session key.
     */
    public static void noCardTransferUserRegInfo(Context context,
                                                 ResponseCallback callback, String sesskey, String cardNo) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("cardNo", cardNo);
            AppLog.debug("ServiceProvider", " noCardTransferUserRegInfo: bundle----"
                    + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " noCardTransferUserRegInfo: " + e.toString());
        }

        String url = "https://api.service.example:443/app/userRegInfo.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Resets the login password from a phone number, SMS code and new password; no sesskey is
     * sent, since the user is not logged in on this path.
     */
    public static void findBackLoginPassword(Context context, ResponseCallback callback,
                                             String mob, String verifyCode, String newPassword) {
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("userMob", mob);
            bundle.put("verify", verifyCode);
            bundle.put("newPassword", newPassword);
            AppLog.debug("ServiceProvider", "findBackLoginPassword: bundle prepared");
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "findBackLoginPassword: " + e.toString());
        }

        String url = "https://api.service.example:443/app/passwordFindBack.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Queries saved card history for one cardType through the v2 endpoint; the reply goes to a
     * CardHistoryCallback built around the handler.
     */
    public static void getCardHistoryList(Context context, Handler handler,
                                          String sesskey, String cardType) {
        ResponseCallback callback = cardHistoryListCallback(handler);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("cardType", cardType);
            AppLog.debug("ServiceProvider", " getCardHistoryList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getCardHistoryList: " + e.toString());
        }

        String url = "https://api.service.example:443/app/cardHistoryQuery_v2.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Registers a new account from phone, password and SMS code with no session key. The phone
     * argument comes last in the signature but fills userMob, so callers must keep the argument
     * order in mind.
     */
    public static void userRegisterWithSms(Context context, Handler handler,
                                           String password, String verifyCode, String phone) {
        ResponseCallback callback = registerWithSmsCallback(handler);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("password", password);
            bundle.put("userMob", phone);
            bundle.put("verify", verifyCode);
            AppLog.debug("ServiceProvider", "userRegisterWithSms: bundle prepared");
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "userRegisterWithSms: " + e.toString());
        }
        String url = "https://api.service.example:443/app/registerWithSms_v2.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Quotes the fee for a transfer of money to inCard; no sesskey is sent, and the cardType
     * argument goes out under the key checkCardOpen.
     */
    public static void getSuperTransferFee(Context context, ResponseCallback callback,
                                           String money, String transferType, String inCard, String cardType) {
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("money", money);
            bundle.put("transferType", transferType);
            bundle.put("inCard", inCard);
            bundle.put("checkCardOpen", cardType);
            AppLog.debug("ServiceProvider", " getSuperTransferFee: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getSuperTransferFee: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getSuperTransferFee.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Deletes saved card-history entries of one cardType; the reply goes to
     * DeleteCardHistoryCallback built around the handler.
     */
    public static void deleteCardHistory(Context context, Handler handler,
                                         String sesskey, String cardType, String cardNum,
                                         String cardHolderName) {
        ResponseCallback callback = deleteCardHistoryCallback(handler);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("cardType", cardType);
            // The cardNum argument is sent under the key delFlg.
            bundle.put("delFlg", cardNum);
            // equals is called on cardNum, so it must not be null; a NullPointerException would
            // escape because only JSONException is caught. With "2" no cardNum key is sent; any
            // other value, such as "1", adds cardNum filled from cardHolderName.
            if(!cardNum.equals("2"))
                bundle.put("cardNum", cardHolderName);
            AppLog.debug("ServiceProvider", " deleteCardHistory: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " deleteCardHistory: " + e.toString());
        }

        String url = "https://api.service.example:443/app/cardHistoryDel.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Sends scanned QR content as qrCodeInfo to the merchant query endpoint; getQrOrder sends the
     * same two keys to a different endpoint.
     */
    public static void getQrReverseOrder(Context context,
                                         ResponseCallback callback, String sesskey, String data) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("qrCodeInfo", data);
            AppLog.debug("ServiceProvider", " getQrReverseOrder: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getQrReverseOrder: " + e.toString());
        }

        String url = "https://api.service.example:443/app/qrMerchantQuery.htm";
        sendJsonRequest(context, callback, url, bundle);
    }


    /**
     * Turns every top-level key of params into a multipart text part, optionally appends one image
     * part, builds the entity and attaches it to the request. Keys are taken in the order
     * JsonUtil.keysOf returns them.
     */
    private static void addFormFields(Request request, JSONObject params, File imageFile, String imageFlag) {
        String[] keys = JsonUtil.keysOf(params);
        int count = keys.length;
        String paramsName[] = new String[count];
        String paramsValue[] = new String[count];
        // Keys and values are first copied into two parallel arrays of the same length, so index i
        // in paramsName always matches index i in paramsValue. An empty params object gives count
        // 0, and both loops then add nothing.
        for (int i = 0; i < count; i++) {
            // Each value is read as a string through JsonUtil.optString, so the text parts carry
            // only string forms of the JSON values.
            String dataValue = JsonUtil.optString(params, keys[i]);
            paramsName[i] = keys[i];
            paramsValue[i] = dataValue;
        }
        // The entity is created with UTF-8, so non-ASCII text values such as a nickname are
        // encoded in UTF-8.
        MultipartEntity entity = MultipartEntity.create("UTF-8");
        for (int i = 0; i < paramsName.length; i++) {
            entity.addText(paramsName[i], paramsValue[i]);
        }
        // With a null file only the text fields go out. Otherwise the file is added under the
        // field name imageFlag as image/jpg; a profile with four fields and a head image gives
        // four text parts and one file part.
        if (imageFile != null) {
            entity.addFile(imageFlag, imageFile.getAbsolutePath(), "image/jpg", null);
        }
        // build is called only after every text and file part has been added, and the built entity
        // is then set on the request.
        entity.build();
        request.setMultipartEntity(entity);
    }

    /**
     * Saves nickname, city and e-mail with an optional cropped head image as a multipart form, so
     * it builds and enqueues its own BaseRequest instead of using sendJsonRequest.
     */
    public static void saveUserProfile(Context context, ResponseCallback callback, UserModel user, File cropHeadFile, String imageflag) {
        JSONObject bundle = new JSONObject();
        try {
            // user must be non-null, since its getters are called directly; getUserMail is sent
            // under the key userEmail.
            bundle.put("sesskey", user.getSesskey());
            bundle.put("userNick", user.getUserNick());
            bundle.put("userCity", user.getUserCity());
            bundle.put("userEmail", user.getUserMail());
            AppLog.debug("ServiceProvider", " saveUserProfile: bundle----"
                    + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " saveUserProfile: " + e.toString());
        }

        String url = "https://api.service.example:443/app/modUserProfile_v2.htm";


        Request request = new BaseRequest();
        // addFormFields attaches the multipart entity built from bundle; the same bundle is also
        // set as params below, so the request carries both.
        addFormFields(request, bundle, cropHeadFile, imageflag);
        // multipart upload request type
        request.setType(101);
        request.setParams(bundle);
        request.setUrl(url);
        request.setCallback(callback);
        HttpDispatcher.getInstance().enqueue(context, request);
    }


    /**
     * Binds or unbinds a card according to bindFlg, which goes out as bindType and is also given
     * to BindCardCallback, so the response handler receives the same flag as the request.
     */
    public static void doBindOrDisBindCard(Context context, Handler handler,
                                           String sesskey, String cardNum, String bank, String bindFlg) {
        ResponseCallback callback = bindCardCallback(handler, bindFlg);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("cardNo", cardNum);
            bundle.put("bank", bank);
            bundle.put("bindType", bindFlg);
            AppLog.debug("ServiceProvider", " doBindOrDisBindCard: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " doBindOrDisBindCard: " + e.toString());
        }

        String url = "https://api.service.example:443/app/bindCard.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Edits a saved card's holder name and bank. Both new values are sent and also given to
     * EditCardHistoryCallback, so the response handler has them alongside the result.
     */
    public static void editCardHistory(Context context, Handler handler, String sesskey,
                                       String cardType, String cardNum, String cardHolderName, String bankName) {
        ResponseCallback callback = editCardHistoryCallback(handler, cardHolderName, bankName);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("cardType", cardType);
            bundle.put("cardNum", cardNum);
            bundle.put("cardholder", cardHolderName);
            bundle.put("bank", bankName);
            AppLog.debug("ServiceProvider", " editCardHistory: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " editCardHistory: " + e.toString());
        }

        String url = "https://api.service.example:443/app/cardHistoryEdit.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Quotes the fee for a transfer from a bank to inCard; the outgoing bank argument is sent
     * under the key bankId.
     */
    public static void getMainBankTransferFee(Context context, ResponseCallback callback, String sesskey, String money, String outcardBank, String inCard) {
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("money", money);
            bundle.put("bankId", outcardBank);
            bundle.put("inCard", inCard);
            AppLog.debug("ServiceProvider", " getMainBankTransferFee: bundle----"
                    + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getMainBankTransferFee: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getTransferFee.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Sends six values to getCreditFee, each argument filling the key written beside it below, so
     * callers must pass arguments in exactly this order.
     */
    public static void getCreditRepaymentFee(Context context, ResponseCallback callback,
                                             String sesskey, String money, String outCard,
                                             String inCard, String publicIndexNo, String appCode) {
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("cardNum", money);
            bundle.put("boxId", outCard);
            bundle.put("publicIndexNo", inCard);
            bundle.put("appCode", publicIndexNo);
            bundle.put("payMoney", appCode);
            AppLog.debug("ServiceProvider", " getCreditRepaymentFee: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getCreditRepaymentFee: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getCreditFee.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Lists box products; the body holds only clientSystemNo, fixed to "1", and no session key.
     */
    public static void queryBoxProductList(Context context, ResponseCallback callback) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("clientSystemNo", "1");
            AppLog.debug("ServiceProvider", " queryBoxProductList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " queryBoxProductList: " + e.toString());
        }

        String url = "https://api.service.example:443/app/queryBoxProducts.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Cancels a no-card-transfer registration. Only sesskey is sent in the clear; identity code,
     * card number and mobile number go into a nested JSON object that is encrypted before sending.
     */
    public static void noCardTransferUserCancel(Context context,
                                                ResponseCallback callback, String sesskey, String idcard, String cardNo, String cardPhone) {

        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            JSONObject subBundle = new JSONObject();
            subBundle.put("identityCode", idcard);
            subBundle.put("cardNo", cardNo);
            subBundle.put("mobileNo", cardPhone);
            // The sub-object's JSON text is turned into bytes with getBytes(), which uses the
            // platform default charset (UTF-8 on Android), and encrypted with AesCipher under the
            // fixed key bytes.
            byte[] md5Bytes = AesCipher.encrypt(subBundle.toString().getBytes(), "REPLACE_WITH_KEY".getBytes());
            // The cipher bytes are hex-encoded so they fit in a JSON string; the result is sent
            // under the key md5Content.
            String md5Content = HexUtil.toHex(md5Bytes);
            bundle.put("md5Content", md5Content);
            AppLog.debug("ServiceProvider", " noCardTransferUserCancel: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " noCardTransferUserCancel: " + e.toString());
        }

        String url = "https://api.service.example:443/app/userCancel.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Queries the state of a box purchase order by payer id and the order's random serial.
     */
    public static void purchaseBoxOrderQuery(Context context, ResponseCallback callback, String sesskey, String paymerId, String orderSerialRandom) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("paymerId", paymerId);
            bundle.put("orderSerialRandom", orderSerialRandom);
            AppLog.debug("ServiceProvider", " purchaseBoxOrderQuery: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " purchaseBoxOrderQuery: " + e.toString());
        }

        String url = "https://api.service.example:443/app/purchaseBoxOrderQuery.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Resolves scanned QR content into an order for the session; the reply goes to QrOrderCallback
     * built around the handler.
     */
    public static void getQrOrder(Context context, Handler handler,
                                  String sesskey, String data) {
        ResponseCallback callback = qrOrderCallback(handler);
        JSONObject bundle = new JSONObject();

        String url = "https://api.service.example:443/app/qrOrderQuery.htm";

        try {
            bundle.put("sesskey", sesskey);
            bundle.put("qrCodeInfo", data);
            AppLog.debug("ServiceProvider", "getQrOrder: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getQrOrder: " + e.toString());
        }

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Changes the login password: the old password goes out as password, the new one as newPass,
     * together with the session key.
     */
    public static void modifyLoginPassword(Context context, ResponseCallback callback,
                                           String sesskey, String oldPassword, String newPassword) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("password", oldPassword);
            bundle.put("newPass", newPassword);
            AppLog.debug("ServiceProvider", "modifyLoginPassword: bundle prepared");
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "modifyLoginPassword: " + e.toString());
        }

        String url = "https://api.service.example:443/app/modPassword.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Enqueues a bare request of type 102 with no params. getQQProducts, getMobileMoneyList and
     * getBanks use it for endpoints that take no body; it differs from sendJsonRequest only in not
     * setting params.
     */
    public static void sendUrlRequest(Context context, ResponseCallback callback, String url) {
        Request request = new BaseRequest();
        request.setType(102);
        request.setUrl(url);
        request.setCallback(callback);
        HttpDispatcher.getInstance().enqueue(context, request);
    }

    /**
     * Fetches one transaction record; the serial is sent as ordSerial, as in deleteTransDetail,
     * whereas the QR order calls use orderSerial.
     */
    public static void getTransDetail(Context context, ResponseCallback callback, String sesskey, String orderSerial) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("ordSerial", orderSerial);
            AppLog.debug("ServiceProvider", "getTransDetail: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getTransDetail: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getRecordDetail.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Fixed-list lookups with no arguments at all go through sendUrlRequest.
     */
    public static void getQQProducts(Context context, ResponseCallback callback) {
        String url = "https://api.service.example:443/app/getQQProducts_v2.htm";
        sendUrlRequest(context, callback, url);
    }

    public static void getMobileMoneyList(Context context, ResponseCallback callback) {
        String url = "https://api.service.example:443/app/getMobileMoneyList.htm";
        sendUrlRequest(context, callback, url);
    }

    /**
     * Prices a QQ product for the requested amount; no session key is sent.
     */
    public static void getQQProductPrice(Context context, ResponseCallback callback,
                                         String productNo, String amounts) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("productNo", productNo);
            bundle.put("amounts", amounts);
            AppLog.debug("ServiceProvider", "getQQProductPrice: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getQQProductPrice: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getQQProductPrice.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Looks up recharge information for a mobile number and amount; no session key is sent.
     */
    public static void queryMobileRechargeInfo(Context context, ResponseCallback callback,
                                               String mobile, String proMoney) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("mobile", mobile);
            bundle.put("proMoney", proMoney);
            AppLog.debug("ServiceProvider", "queryMobileRechargeInfo: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "queryMobileRechargeInfo: " + e.toString());
        }

        String url = "https://api.service.example:443/app/queryMobileInfo.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Completes a signed registration from a ProfileData. Two values go in the clear, getCode as
     * sesskey and getTime as signImgData; eight others form a nested JSON object encrypted into
     * md5Content, as in noCardTransferUserCancel.
     */
    public static void signedUserReg(Context context, ResponseCallback callback, ProfileData profileData) {
        JSONObject bundle = new JSONObject();

        try {
            bundle.put("sesskey", profileData.getCode());
            bundle.put("signImgData", profileData.getTime());

            JSONObject subBundle = new JSONObject();
            subBundle.put("identityCode", profileData.getName());
            subBundle.put("cardNo", profileData.getStatus());
            subBundle.put("certificationType", profileData.getMemo());
            // cardHolder is getDetail() read as UTF-8 bytes and passed to
            // Base64Codec.decodeToString with flag 2. getDetail() must be non-null, and the
            // UnsupportedEncodingException caught below can only come from this getBytes call.
            subBundle.put("cardHolder", Base64Codec.decodeToString(profileData.getDetail().getBytes("UTF-8"), 2));
            subBundle.put("mobileNo", profileData.getType());
            subBundle.put("bankId", profileData.getRemark());
            subBundle.put("verificationCode", profileData.getCategory());
            subBundle.put("tradingPwd", profileData.getExtra());
            // Same encryption as noCardTransferUserCancel: default-charset bytes of the
            // sub-object, AesCipher with the fixed key bytes, then hex.
            byte[] md5Bytes = AesCipher.encrypt(subBundle.toString().getBytes(), "REPLACE_WITH_KEY".getBytes());
            String md5Content = HexUtil.toHex(md5Bytes);
            bundle.put("md5Content", md5Content);
            AppLog.debug("ServiceProvider", " signedUserReg: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " signedUserReg: " + e.toString());
        } catch (UnsupportedEncodingException e) {
            AppLog.error("ServiceProvider", " signedUserReg: " + e.toString());
        }

        String url = "https://api.service.example:443/app/userReg.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Fetches the bank list with no body through sendUrlRequest.
     */
    public static void getBanks(Context context, ResponseCallback callback) {
        String url = "https://api.service.example:443/app/getBanks.htm";
        sendUrlRequest(context, callback, url);
    }

    /**
     * Lists game cards available to the session.
     */
    public static void getGameCardList(Context context, ResponseCallback callback, String sesskey) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", " getGameCardList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getGameCardList: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getGameCards.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * The gameCardclass argument is sent under the key cardId.
     */
    public static void getGameCardInfoList(Context context, ResponseCallback callback, String sesskey, String gameCardclass) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("cardId", gameCardclass);
            AppLog.debug("ServiceProvider", " getGameCardInfoList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getGameCardInfoList: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getGameCardsInfo.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Uses codeUrl when CommonUtils.isValidString accepts it; any value it rejects falls back to
     * the default verifyCode endpoint. The fetch goes through sendQueryRequest with no params.
     */
    public static void getVerifyCode(Context context, ResponseCallback callback, String codeUrl) {
        String url;
        if (!CommonUtils.isValidString(codeUrl)) {
            url = "https://api.service.example:443/app/verifyCode.htm";
        } else {
            url = codeUrl;
        }
        sendQueryRequest(context, callback, url);
    }

    /**
     * The platform argument is sent under the key resolution, with no session key.
     */
    public static void queryFoundations(Context context, ResponseCallback callback, String platform) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("resolution", platform);
            AppLog.debug("ServiceProvider", " queryFoundations: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " queryFoundations: " + e.toString());
        }

        String url = "https://api.service.example:443/app/queryFoundations.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Quotes the Alipay fee for an amount under the given session.
     */
    public static void getAliPayFee(Context context, ResponseCallback callback, String sesskey, String money) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("money", money);
            AppLog.debug("ServiceProvider", " getAliPayFee: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getAliPayFee: " + e.toString());
        }
        String url = "https://api.service.example:443/app/getAlipayFee.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Places a box purchase order from a PaymentConfirmModel, copying session, goods, invoice,
     * receiver, address, total and payer field by field.
     */
    public static void setPurchaseBoxOrder(Context context, ResponseCallback callback, PaymentConfirmModel confirmModel) {
        JSONObject bundle = new JSONObject();

        try {
            bundle.put("sesskey", confirmModel.getSesskey());
            // goodsList is whatever getProductList returns, put into the JSON as is.
            bundle.put("goodsList", confirmModel.getProductList());
            // ifInvoice goes out as a string, and invoiceTitle is added only when ifInvoice equals
            // 1; for 0 or any other value the title is left out.
            bundle.put("ifInvoice", confirmModel.getIfInvoice() + "");
            if (confirmModel.getIfInvoice() == 1) {
                bundle.put("invoiceTitle", confirmModel.getInvoiceTitle());
            }
            bundle.put("receiveName", confirmModel.getReceiveName());
            // The receiver's phone comes from getMobile and is sent as receivePhone.
            bundle.put("receivePhone", confirmModel.getMobile());
            bundle.put("provinceId", confirmModel.getProvinceId());
            bundle.put("cityId", confirmModel.getCityId());
            bundle.put("receiveAddress", confirmModel.getReceiveAddress());
            bundle.put("orderTotal", confirmModel.getPayMoney());
            // paymerId is turned into a string by concatenation with "" before it is sent.
            bundle.put("paymerId", confirmModel.getPaymerId() + "");

            AppLog.debug("ServiceProvider", " setPurchaseBoxOrder: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " setPurchaseBoxOrder: " + e.toString());
        }

        String url = "https://api.service.example:443/app/setPurchaseBoxOrder.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Reports client platform and version for an update check; clientSystem is the literal
     * "Android" and clientFlg the literal "torderel".
     */
    public static void checkClientUpdate(Context context, ResponseCallback callback, String cliSysInfo, String cliVersion, String imageFlag) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("clientSystem", "Android");
            bundle.put("clientSystemInfo", cliSysInfo);
            bundle.put("clientVersion", cliVersion);
            bundle.put("clientFlg", "torderel");
            // TextUtils.isEmpty treats null and "" alike, so imageFlg is sent only for a non-empty
            // imageFlag.
            if (!TextUtils.isEmpty(imageFlag)) {
                bundle.put("imageFlg", imageFlag);
            }
            AppLog.debug("ServiceProvider", "checkClientUpdate: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "checkClientUpdate: " + e.toString());
        }
        String url = "https://api.service.example:443/app/checkClientVersion.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Lists the banks supported for no-card transfer under the given session.
     */
    public static void getNoCardTransSupportBankList(Context context, ResponseCallback callback, String sesskey) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", " getNoCardTransSupportBankList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getNoCardTransSupportBankList: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getNoCardSupportBanks.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Lists the session's cards with only sesskey in the body.
     */
    public static void viewCardList(Context context, ResponseCallback callback, String sesskey) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", "authUser: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "authUser: " + e.toString());
        }

        String url = "https://api.service.example:443/app/viewCardList.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Requests random values for a box and card; source is fixed to "torderel", and the reply goes
     * to BoxRandomCallback built around the handler.
     */
    public static void getBoxRandom(Context context, Handler handler, String sesskey, String boxId, String cardNo, String appCode) {
        ResponseCallback callback = boxRandomCallback(handler);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("boxId", boxId);
            bundle.put("source", "torderel");
            bundle.put("cardNo", cardNo);
            bundle.put("appCode", appCode);
            AppLog.debug("ServiceProvider", " getBoxRandom: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getBoxRandom: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getBoxRandoms.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Logs the session out; the reply goes to the callback built by logoutCallback.
     */
    public static void doLogout(Context context, Handler handler, String sesskey) {
        ResponseCallback callback = logoutCallback(handler);
        JSONObject bundle = new JSONObject();

        try {
            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", "doLogout: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "doLogout: " + e.toString());
        }

        String url = "https://api.service.example:443/app/logout.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Adds a QR order to the session; the data argument is sent under the key orderSerial.
     */
    public static void saveQrOrder(Context context, Handler handler,
                                   String sesskey, String data) {
        ResponseCallback callback = saveQrOrderCallback(handler);

        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("orderSerial", data);
            AppLog.debug("ServiceProvider", "saveQrOrder: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "saveQrOrder: " + e.toString());
        }

        String url = "https://api.service.example:443/app/qrOrderAdd.htm";

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Enqueues a type-100 request with only a URL and callback and no params; getVerifyCode and
     * both sendQueryRequest wrappers below go through it.
     */
    public static void sendQueryRequest(Context context, ResponseCallback callback, String url) {
        Request request = new BaseRequest();
        request.setType(100);
        request.setUrl(url);
        request.setCallback(callback);
        HttpDispatcher.getInstance().enqueue(context, request);
    }

    /**
     * Wraps the handler in a new CaptchaCallback and sends a type-100 request to url.
     */
    public static void sendQueryRequestWithHandler(Context context, Handler handler, String url) {
        ResponseCallback callback = new CaptchaCallback(handler);
        sendQueryRequest(context, callback, url);
    }

    /**
     * Forwards unchanged to sendQueryRequest.
     */
    public static void sendQueryRequestByUrl(Context context, ResponseCallback callback, String url) {
        sendQueryRequest(context, callback, url);
    }

    /**
     * Builds the same type-102 JSON request as sendJsonRequest but queues it with
     * HttpDispatcher.enqueueAt and the extra argument 1 instead of enqueue; how that argument
     * changes queuing is decided inside HttpDispatcher.
     */
    public static void sendJsonRequestSilently(Context context, ResponseCallback callback, String url, JSONObject params) {
        Request request = new BaseRequest();
        request.setType(102);
        request.setParams(params);
        request.setUrl(url);
        request.setCallback(callback);
        HttpDispatcher.getInstance().enqueueAt(context, request, 1);
    }

    /**
     * Fetches one page of QR orders starting at startNum with itemsCount entries, both passed as
     * strings.
     */
    public static void getQrOrderList(Context context, Handler handler,
                                      String sesskey, String startNum, String itemsCount) {
        ResponseCallback callback = qrOrderListCallback(handler);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("startNum", startNum);
            bundle.put("itemsCount", itemsCount);
            AppLog.debug("ServiceProvider", "getQrOrderList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getQrOrderList: " + e.toString());
        }
        String url = "https://api.service.example:443/app/qrOrderSearch.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Binds or unbinds a box; consumeNo is sent as boxId and confirmFlg as bindType, and
     * confirmFlg is also given to BindBoxCallback.
     */
    public static void bindOrDisBindBox(Context context, Handler handler, String sesskey, String consumeNo,
                                        String confirmFlg, String smsVerify) {
        ResponseCallback callback = bindBoxCallback(handler, confirmFlg);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            bundle.put("boxId", consumeNo);
            bundle.put("bindType", confirmFlg);
            // confirmFlg must be non-null because equals is called on it; smsVerify is sent only
            // when confirmFlg is "0", so for any other value the SMS code is dropped.
            if (confirmFlg.equals("0")) {
                bundle.put("smsVerify", smsVerify);
            }
            AppLog.debug("ServiceProvider", "bindOrDisBindBox: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "bindOrDisBindBox: " + e.toString());
        }

        String url = "https://api.service.example:443/app/bindBox.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Deletes one QR order; clientSerial is sent as orderSerial and also given to
     * DeleteQrOrderCallback together with the handler.
     */
    public static void deleteQrOrder(Context context, Handler handler,
                                     String sesskey, String clientSerial) {
        ResponseCallback callback = deleteQrOrderCallback(handler, clientSerial);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("orderSerial", clientSerial);
            AppLog.debug("ServiceProvider", "deleteQrOrder: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "deleteQrOrder: " + e.toString());
        }

        String url = "https://api.service.example:443/app/qrOrderDel.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Looks up QR payment information from raw QR content; no session key is sent.
     */
    public static void getQrpInfo(Context context, ResponseCallback callback, String qrCodeInfo) {
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("qrCodeInfo", qrCodeInfo);
            AppLog.debug("ServiceProvider", " getQrpInfo: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " getQrpInfo: " + e.toString());
        }

        String url = "https://api.service.example:443/app/getQrpInfo.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Sends free-text feedback under the given session.
     */
    public static void sendSuggestion(Context context, ResponseCallback callback, String sesskey, String suggestContent) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("suggestContent", suggestContent);
            AppLog.debug("ServiceProvider", " sendSuggestion: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", " sendSuggestion: " + e.toString());
        }

        String url = "https://api.service.example:443/app/suggest.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Asks the server to create a QR code for the session's user.
     */
    public static void createUserQr(Context context, ResponseCallback callback, String sesskey) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", "createUserQr: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "createUserQr: " + e.toString());
        }

        String url = "https://api.service.example:443/app/createQrUser.htm";

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Lists the boxes bound to the session; the reply goes to BindBoxListCallback built around the
     * handler.
     */
    public static void getBindBoxList(Context context, Handler handler,
                                      String sesskey) {
        ResponseCallback callback = bindBoxListCallback(handler);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", "getBindBoxList: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "getBindBoxList: " + e.toString());
        }

        String url = "https://api.service.example:443/app/viewBindBoxList.htm";
        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Deletes one transaction record; the serial is sent as ordSerial and also given to
     * TransDetailCallback.
     */
    public static void deleteTransDetail(Context context, Handler handler,
                                         String sesskey, String orderSerial) {

        ResponseCallback callback = deleteTransDetailCallback(handler,
                orderSerial);
        JSONObject bundle = new JSONObject();
        try {
            bundle.put("sesskey", sesskey);
            bundle.put("ordSerial", orderSerial);
            AppLog.debug("ServiceProvider", "deleteTransDetail: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "deleteTransDetail: " + e.toString());
        }

        String url = "https://api.service.example:443/app/delRecordList.htm";

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Checks whether the session key is still logged on; the reply goes to LogStatusCallback built
     * around the handler.
     */
    public static void checkLogStatus(Context context, Handler handler,
                                      String sesskey) {
        ResponseCallback callback = logStatusCallback(handler);
        JSONObject bundle = new JSONObject();
        try {

            bundle.put("sesskey", sesskey);
            AppLog.debug("ServiceProvider", "checkLogStatus: bundle----" + bundle.toString());
        } catch (JSONException e) {
            AppLog.error("ServiceProvider", "checkLogStatus: " + e.toString());
        }

        String url = "https://api.service.example:443/app/checkLogOn.htm";

        sendJsonRequest(context, callback, url, bundle);
    }

    /**
     * Shared send path for the JSON calls above: wraps params, URL and callback in a type-102
     * BaseRequest, enqueues it and returns at once. params is set as given, so a bundle left
     * partly filled after a JSONException is sent that way.
     */
    public static void sendJsonRequest(Context context, ResponseCallback callback, String url, JSONObject params) {
        Request request = new BaseRequest();
        request.setType(102);
        request.setParams(params);
        request.setUrl(url);
        request.setCallback(callback);
        HttpDispatcher.getInstance().enqueue(context, request);
    }

    /**
     * Private factories that wrap a Handler in the callback class for one endpoint. Each call
     * builds a new instance, so no callback object is shared between requests.
     */
    private static ResponseCallback qrOrderDetailCallback(Handler handler) {
        return new QrOrderDetailCallback(handler);
    }

    private static ResponseCallback boxRandomCallback(Handler handler) {
        return new BoxRandomCallback(handler);
    }

    private static ResponseCallback qrOrderCallback(Handler handler) {
        return new QrOrderCallback(handler);
    }

    /**
     * Logout replies are handled by FixedMessageCallback rather than a class of their own.
     */
    private static ResponseCallback logoutCallback(Handler handler) {
        return new FixedMessageCallback(handler);
    }

    private static ResponseCallback saveQrOrderCallback(Handler handler) {
        return new SaveQrOrderCallback(handler);
    }

    /**
     * Hands the order serial to the callback together with the handler, so the response side
     * receives it.
     */
    private static ResponseCallback deleteQrOrderCallback(Handler handler, String orderSerial) {
        return new DeleteQrOrderCallback(handler, orderSerial);
    }

    private static ResponseCallback qrOrderListCallback(Handler handler) {
        return new QrOrderListCallback(handler);
    }

    /**
     * The bind flag is stored with the handler so the callback receives the same value that was
     * sent as bindType.
     */
    private static ResponseCallback bindBoxCallback(Handler handler, String bindFlag) {
        return new BindBoxCallback(handler, bindFlag);
    }

    private static ResponseCallback logStatusCallback(Handler handler) {
        return new LogStatusCallback(handler);
    }

    /**
     * The delete-record call is served by TransDetailCallback, which also receives the order
     * serial.
     */
    private static ResponseCallback deleteTransDetailCallback(Handler handler, String orderSerial) {
        return new TransDetailCallback(handler, orderSerial);
    }

    private static ResponseCallback bindBoxListCallback(Handler handler) {
        return new BindBoxListCallback(handler);
    }

    private static ResponseCallback cardHistoryListCallback(Handler handler) {
        return new CardHistoryCallback(handler);
    }

    private static ResponseCallback registerWithSmsCallback(Handler handler) {
        return new UserRegisterWithSmsCallback(handler);
    }

    private static ResponseCallback smsVerifyCodeCallback(Handler handler) {
        return new SmsVerifyCodeCallback(handler);
    }

    private static ResponseCallback deleteCardHistoryCallback(Handler handler) {
        return new DeleteCardHistoryCallback(handler);
    }

    /**
     * bindFlg is passed on so the callback receives the same value that was sent as bindType.
     */
    private static ResponseCallback bindCardCallback(Handler handler, String bindFlg) {
        return new BindCardCallback(handler, bindFlg);
    }

    /**
     * The new holder and bank names are passed on so the callback receives the values that were
     * sent.
     */
    private static ResponseCallback editCardHistoryCallback(Handler handler, String cardHolderName,
                                                            String bankName) {
        return new EditCardHistoryCallback(handler, cardHolderName, bankName);
    }
}
