/*
 * Builds payment and lookup requests as JSON and sends the lookups and the final order.
 * buildPayParam picks an endpoint from the model's order type (and, for utility bills, its city
 * id), checks the required fields through a chain of small validators, and fills one JSONObject
 * with type-specific fields and then shared fields. It turns that JSON into hex content keyed by
 * the user's stored work key, derives a mac from it, and writes url, content and mac back onto the
 * same model. doOrderPay posts a session key, content and mac under sesskey, md5Content and mac.
 * getProvince, getCity and getAgentCompany post lookups, and each request gets a callback wrapping
 * the caller's Handler.
 */
package com.torderel.torderel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torderel.driver.merchant.MerchantInfo;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.OptionModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.net2.ResponseCallback;
import com.torderel.torderel.util.AesCipher;
import com.torderel.torderel.util.DesCipher;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.Base64Codec;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.StringCipher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WegPayRequests {
    /**
     * Returns null on every rejection: a missing or wrong-length work key, a failed validator, or
     * an unknown utility order type. On success it returns the very model passed in, now carrying
     * postUrl, md5Content and mac. When isAnewPay is true, tradeType comes from the model; when
     * false, most branches substitute a fixed code per endpoint, such as "6" for bank pay or "21"
     * for transfer pay. getOrderType must be non-null, since every branch calls equals on it.
     */
    public static PaymentConfirmModel buildPayParam(PaymentConfirmModel model, boolean isAnewPay, Context context)
            throws UnsupportedEncodingException, JSONException {
        AppLog.debug("WegPayRequests", "WegPayRequests buildPayParam");
        
        // confirmModel is only assigned at the end, so each early return below yields null.
        PaymentConfirmModel confirmModel = null;
        
        String postURL;
        String md5Content;
        String mac;
        
        // decrypt the stored work key of the user
        UserInfoDao userInfoDao = UserInfoDao.getInstance(context);
        StringCipher cipher = new StringCipher();
        // The work key is kept encrypted per user id and is decrypted here with StringCipher
        // before use.
        String encryptWorkKey = userInfoDao.getWorkKeyByUserId(model.getUserId());
        String workKey = cipher.decrypt(encryptWorkKey);
        
        // The key must be exactly 16 characters. Its bytes are the key handed to AesCipher for the
        // content below, so any other length is rejected before any JSON is built.
        if (!CommonUtils.isValidString(workKey) || workKey.length() != 16) {
            return confirmModel;
        }
        
        JSONObject jObj = new JSONObject();
        
        if (model.getOrderType().equals("1")) {
            postURL = "https://www.pay.example:443/app/setBankPay.htm";
            
            // Validators nest. isValidMobileCard calls isValidCardNumPayMoney, which calls
            // isValidSesskeyBasic, which calls isBaseFieldsValid. So bank pay needs the eight base
            // fields, sesskey, a decimal payMoney, cardNum and mobile.
            if (!isValidMobileCard(model)) {
                return confirmModel;
            }
            
            putBankCardFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("19")) {
            postURL = "https://www.pay.example:443/app/transferOrderPay.htm";
            
            if (!isValidCardNumPayMoney(model)) {
                return confirmModel;
            }
            
            putSaveCardFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("2")) {
            postURL = "https://www.pay.example:443/app/setMobilePay.htm";
            
            if (!isValidPayMoneyWithMerId(model)) {
                return confirmModel;
            }
            
            putMobilePayFields(model, jObj);
            
        } else if (model.getOrderType().equals("8")) {
            postURL = "https://www.pay.example:443/app/balanceQuery.htm";
            
            // Balance query uses isValidSesskeyBasic, not isValidSesskey, so it needs sesskey and
            // the base fields but no payMoney.
            if (!isValidSesskeyBasic(model)) {
                return confirmModel;
            }
            
            putTradeAndLocation(model, jObj);
            
        } else if (model.getOrderType().equals("15")) {
            postURL = "https://www.pay.example:443/app/qrOrderPay.htm";
            
            if (!isValidSesskey(model)) {
                return confirmModel;
            }
            
            putQrOrderFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("17")) {
            postURL = "https://www.pay.example:443/app/rcbOrderPay.htm";
            
            if (!isValidParterId(model)) {
                return confirmModel;
            }
            
            putRcbFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("39")) {
            postURL = "https://www.pay.example:443/app/qrpOrderPay.htm";
            
            if (!isValidAmountAndRemark(model)) {
                return confirmModel;
            }
            
            putPayeeFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("16")) {
            postURL = "https://www.pay.example:443/app/cooperationOrderPay.htm";
            
            if (!isValidParterFields(model)) {
                return confirmModel;
            }
            
            putCooperationFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("22")) {
            postURL = "https://www.pay.example:443/app/setQQPay_v2.htm";
            
            if (!isValidPayMoney(model)) {
                return confirmModel;
            }
            
            putQqFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("27")) {
            postURL = "https://www.pay.example:443/app/alipayOnlinePay.htm";
            
            if (!isUserNameValid(model)) {
                return confirmModel;
            }
            
            putAlipayFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("6")) {
            postURL = "https://www.pay.example:443/app/saleTransferOrderPay.htm";
            
            if (!isValidPayMoney(model)) {
                return confirmModel;
            }
            
            putBankTransferFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("28")) {
            postURL = "https://www.pay.example:443/app/gameOrderPay.htm";
            
            if (!isValidPayMoney(model)) {
                return confirmModel;
            }
            
            putCardPayFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("37")) {
            // Order type "37" runs no validator; its fields are sent as the model holds them, null
            // or not.
            postURL = "https://www.pay.example:443/app/superTransferOrderPay.htm";
            
            putTransferFields(model, isAnewPay, jObj);
            
        } else if (model.getOrderType().equals("31")) {
            postURL = "https://www.pay.example:443/app/purchaseBoxOrderPay.htm";
            
            if (!isValidPayMoney(model)) {
                return confirmModel;
            }
            
            // Order type "31" fills its two fields inline rather than through a helper, falling
            // back to trade type "19".
            jObj.put("orderMoney", model.getPayMoney());
            jObj.put("tradeType", isAnewPay ? model.getTradeType() : "19");
            
        } else if (model.getOrderType().equals("34")) {
            postURL = "https://www.pay.example:443/app/foundationOrderPay.htm";
            
            // Order type "34" checks orderMoney instead of payMoney, and that is the amount it
            // sends.
            if (!isBaseFieldsValid(model)
                    || !CommonUtils.isValidString(model.getOrderMoney())
                    || !CommonUtils.isDecimal(model.getOrderMoney())) {
                return confirmModel;
            }
            
            // the donor's name, mobile and e-mail travel in remarkOne..remarkThree
            jObj.put("donor", model.getRemarkOne());
            jObj.put("donorMobile", model.getRemarkTwo());
            jObj.put("donorEmail", model.getRemarkThree());
            jObj.put("orderMoney", model.getOrderMoney());
            jObj.put("goodsName", model.getGoodsName());
            jObj.put("tradeType", isAnewPay ? model.getTradeType() : "28");
            
        } else {
            // Every order type not matched above lands here. It needs the base fields, a decimal
            // payMoney, sesskey, merId, payType and payAccount before any endpoint is chosen.
            if (!isBasicValid(model)) {
                return confirmModel;
            }
            
            // City 310000 and city 110000 each get their own endpoint whatever the order type, and
            // their helpers map the type to a number. Other cities accept only types "3", "4" and
            // "5"; anything else, for example "18" in a third city, returns null. getCityId must
            // be non-null here.
            if (model.getCityId().equals("310000")) {
                postURL = "https://www.pay.example:443/app/paySHWeg.htm";
                putReceiverFields(model, jObj);
            } else if (model.getCityId().equals("110000")) {
                postURL = "https://www.pay.example:443/app/setBJWEGPay.htm";
                putOrderTypeFields(model, jObj);
            } else {
                if (model.getOrderType().equals("3")) {
                    postURL = "https://www.pay.example:443/app/setWaterPay.htm";
                } else if (model.getOrderType().equals("4")) {
                    postURL = "https://www.pay.example:443/app/setElecPay.htm";
                } else if (model.getOrderType().equals("5")) {
                    postURL = "https://www.pay.example:443/app/setGasPay.htm";
                } else {
                    return confirmModel;
                }
                
                putMerchantFields(model, jObj);
            }
            
            // appCode is set only in this utility branch, and before putCommonFields reads it.
            // Other branches send whatever appCode the model already holds.
            model.setAppCode(AppState.tabIndex);
            
            // Utility payments share payMoney, payType and a tradeType whose fixed fallback is
            // "8".
            putPayMoneyFields(model, isAnewPay, jObj);
        }
        
        // Runs after the type-specific helpers. JSONObject.put replaces existing keys, so userId,
        // boxId and orderSerialRandom written here win over any earlier value under the same key.
        putCommonFields(model, jObj);
        
        // The JSON is serialised once, and this exact string is what gets encrypted, so nothing
        // may be put into jObj after this line.
        String jContent = jObj.toString();
        
        // the content carries track and pin data, so only its keys are logged
        AppLog.debug("WegPayRequests", "jsonContent keys=" + jObj.names());
        
        // encrypt md5Content
        md5Content = HexUtil.toHex(AesCipher.aesEncrypt(jContent.getBytes(), workKey.getBytes()));
        // encrypt mac
        mac = HexUtil.toHex(DesCipher.desEncrypt(md5Content.getBytes(),
                "12345678".getBytes()));
        
        // The mac is computed over the hex text of the encrypted content, not over the raw JSON.
        // Any change to how md5Content is formed therefore also changes the mac.
        confirmModel = model;
        confirmModel.setPostUrl(postURL);
        confirmModel.setMd5Content(md5Content);
        confirmModel.setMac(mac);
        
        AppLog.debug("WegPayRequests", confirmModel.toString());
        
        return confirmModel;
    }
    
    /**
     * Passes only when isValidSesskey holds (base fields, decimal payMoney, sesskey) and merId,
     * payType and payAccount are all non-empty.
     */
    private static boolean isBasicValid(PaymentConfirmModel model) {
        if (!isValidSesskey(model)
                || !CommonUtils.isValidString(model.getMerId())
                || !CommonUtils.isValidString(model.getPayType())
                || !CommonUtils.isValidString(model.getPayAccount())) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Needs the base fields, a decimal payMoney and userName but no sesskey. putAlipayFields sends
     * userName as alipayNo.
     */
    private static boolean isUserNameValid(PaymentConfirmModel model) {
        if (!isValidPayMoney(model) || !CommonUtils.isValidString(model.getUserName())) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Mobile top-up requires sesskey, the base fields, a decimal payMoney and a merId.
     */
    private static boolean isValidPayMoneyWithMerId(PaymentConfirmModel model) {
        if (!isValidSesskeyBasic(model)
                || !CommonUtils.isValidString(model.getPayMoney())
                || !CommonUtils.isDecimal(model.getPayMoney())
                || !CommonUtils.isValidString(model.getMerId())) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Adds cardNum to the sesskey and payMoney checks; transfer pay uses it directly, and
     * isValidMobileCard builds on it.
     */
    private static boolean isValidCardNumPayMoney(PaymentConfirmModel model) {
        if (!isValidSesskeyBasic(model)
                || !CommonUtils.isValidString(model.getPayMoney())
                || !CommonUtils.isDecimal(model.getPayMoney())
                || !CommonUtils.isValidString(model.getCardNum())) {
            
            return false;
        } else {
            return true;
        }
        
    }
    
    /**
     * Cooperation orders need a decimal payMoney, the base fields, orderNo, parterId, bizType and
     * randNum, but no sesskey.
     */
    private static boolean isValidParterFields(PaymentConfirmModel model) {
        if (!isValidPayMoney(model)
                || !CommonUtils.isValidString(model.getOrderNo())
                || !CommonUtils.isValidString(model.getParterId())
                || !CommonUtils.isValidString(model.getBizType())
                || !CommonUtils.isValidString(model.getRandNum())) {
            return false;
        } else {
            return true;
        }
        
    }
    
    /**
     * Checks orderMoney rather than payMoney, plus remarkFour, because putPayeeFields sends those
     * two as orderMoney and payeeId. remarkFive, sent as reason, is not checked.
     */
    private static boolean isValidAmountAndRemark(PaymentConfirmModel model) {
        if (!isBaseFieldsValid(model)
                || !CommonUtils.isValidString(model.getOrderMoney())
                || !CommonUtils.isDecimal(model.getOrderMoney())
                || !CommonUtils.isValidString(model.getRemarkFour())) {
            return false;
        } else {
            return true;
        }
        
    }
    
    private static boolean isValidMobileCard(PaymentConfirmModel model) {
        if (!isValidCardNumPayMoney(model)
                || !CommonUtils.isValidString(model.getMobile())) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * isValidString is tested before isDecimal, so a null or empty payMoney fails before isDecimal
     * ever sees it.
     */
    private static boolean isValidPayMoney(PaymentConfirmModel model) {
        if (!isBaseFieldsValid(model)
                || !CommonUtils.isValidString(model.getPayMoney())
                || !CommonUtils.isDecimal(model.getPayMoney())) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Requires a decimal payMoney, the base fields, sesskey and a parterId.
     */
    private static boolean isValidParterId(PaymentConfirmModel model) {
        if (!isValidSesskey(model) || !CommonUtils.isValidString(model.getParterId())) {
            return false;
        } else {
            return true;
        }
        
    }
    
    /**
     * Unlike isValidSesskeyBasic, this also demands a decimal payMoney.
     */
    private static boolean isValidSesskey(PaymentConfirmModel model) {
        if (!isValidPayMoney(model)
                || !CommonUtils.isValidString(model.getSesskey())) {
            return false;
        } else {
            return true;
        }
    }
    
    private static boolean isValidSesskeyBasic(PaymentConfirmModel model) {
        if (!isBaseFieldsValid(model)
                || !CommonUtils.isValidString(model.getSesskey())) {
            return false;
        } else {
            return true;
        }
        
    }
    
    /**
     * Checks eight fields in turn and returns false at the first empty one. boxRandomNum, which
     * putCommonFields also sends, is not among them.
     */
    private static boolean isBaseFieldsValid(PaymentConfirmModel model) {
        if (!CommonUtils.isValidString(model.getTrack())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getPin())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getUserId())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getBoxId())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getTradeType())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getTrackBatchNo())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getPinBatchNo())) {
            return false;
        }
        if (!CommonUtils.isValidString(model.getPayCardNum())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * common fields
     */
    private static void putCommonFields(PaymentConfirmModel model, JSONObject jObj)
            throws JSONException {
        // publicIndexNo is always the literal "01".
        jObj.put("publicIndexNo", "01");
        // appCode is concatenated with an empty string so it is sent as a JSON string.
        jObj.put("appCode", model.getAppCode() + "");
        jObj.put("track", model.getTrack());
        jObj.put("pin", model.getPin());
        jObj.put("userId", model.getUserId());
        jObj.put("boxId", model.getBoxId());
        jObj.put("trackBatchNo", model.getTrackBatchNo());
        jObj.put("pinBatchNo", model.getPinBatchNo());
        jObj.put("payCardNum", model.getPayCardNum());
        jObj.put("boxRandomNum", model.getBoxRandomNum());
        
        // The device handle is optional. When it is null, iccPanSeqNum and dcData are left out of
        // the JSON entirely. When present, merchantKey is sent as iccPanSeqNum and merchantId as
        // dcData.
        MerchantInfo merchantInfo = model.getDeviceHandle();
        
        if (merchantInfo != null) {
            jObj.put("iccPanSeqNum", merchantInfo.getMerchantKey());
            jObj.put("dcData", merchantInfo.getMerchantId());
        }
        
        // The model's remark is sent under the key atmCardType.
        jObj.put("atmCardType", model.getRemark());
        
        // orderSerialRandom is added only when CommonUtils.isKnownErrorCode accepts the order
        // type. For type "37", putTransferFields already wrote it, and this line would rewrite the
        // same value.
        if (CommonUtils.isKnownErrorCode(model.getOrderType())) {
            jObj.put("orderSerialRandom", model.getOrderSerialRandom());
        }
    }
    
    /**
     * common object
     */
    private static void putPayMoneyFields(PaymentConfirmModel model, boolean isANewPay,
            JSONObject jObj) throws JSONException {
        
        jObj.put("payMoney", model.getPayMoney());
        jObj.put("payType", model.getPayType());
        
        // Used only by the utility branch of buildPayParam; a fresh payment sends trade type "8".
        String tradeType = isANewPay ? model.getTradeType() : "8";
        
        jObj.put("tradeType", tradeType);
    }
    
    /**
     * setBankPay.htm
     */
    private static void putBankCardFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // ordMoney comes from orderMoney here, which no validator on this path checks; payMoney,
        // which is checked, is sent alongside it.
        jObj.put("ordMoney", model.getOrderMoney());
        jObj.put("cardNum", model.getCardNum());
        
        String tradeType = isANewPay ? model.getTradeType() : "6";
        jObj.put("tradeType", tradeType);
        
        jObj.put("mobile", model.getMobile());
        jObj.put("payMoney", model.getPayMoney());
        // Longitude and latitude are read from shared AppState at build time, so the values are
        // those current when buildPayParam runs.
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
        
    }
    
    /**
     * transferOrderPay.htm
     */
    private static void putSaveCardFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // Unlike putBankCardFields, ordMoney is taken from payMoney. isSave is sent as getIsSaved
        // returns it.
        jObj.put("ordMoney", model.getPayMoney());
        jObj.put("cardNum", model.getCardNum());
        jObj.put("isSave", model.getIsSaved());
        
        String tradeType = isANewPay ? model.getTradeType() : "21";
        jObj.put("tradeType", tradeType);
        
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * balanceQuery.htm
     */
    private static void putTradeAndLocation(PaymentConfirmModel model,
            JSONObject jObj) throws JSONException {
        
        // Balance query always sends the model's tradeType; there is no isAnewPay fallback on this
        // path.
        jObj.put("tradeType", model.getTradeType());
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * rcbOrderPay.htm
     */
    private static void putRcbFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        jObj.put("orderMoney", model.getPayMoney());
        jObj.put("parterId", model.getParterId());
        
        // The fallback "17" is the same code putQrOrderFields uses.
        String tradeType = isANewPay ? model.getTradeType() : "17";
        jObj.put("tradeType", tradeType);
    }
    
    /**
     * setQQPay_v2.htm
     */
    private static void putQqFields(PaymentConfirmModel model, boolean isANewPay,
            JSONObject jObj) throws JSONException {
        
        // QQ payments fall back to trade type "23".
        String tradeType = isANewPay ? model.getTradeType() : "23";
        jObj.put("tradeType", tradeType);
        
        jObj.put("qqNo", model.getQqNo());
        jObj.put("productNo", model.getProductNo());
        
        if (model.getChannelFlg() == 2) {
            jObj.put("productItemNo", model.getProductItemNo());
            jObj.put("productName", model.getProductName());
            jObj.put("productItem", model.getProductItem());
        } else {
            jObj.put("productItem", model.getProductItem());
        }
        
        jObj.put("productItemNo", model.getProductItemNo());
        jObj.put("productName", model.getProductName());
        jObj.put("productNum", model.getProductNum());
        jObj.put("proMoney", model.getProMoney());
        jObj.put("payMoney", model.getPayMoney());
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * gameOrderPay.htm
     */
    private static void putCardPayFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // Game card orders send orderMoney from payMoney, with cardId, amount and pervalue taken
        // unchecked from the model.
        String tradeType = isANewPay ? model.getTradeType() : "19";
        jObj.put("tradeType", tradeType);
        jObj.put("orderMoney", model.getPayMoney());
        jObj.put("cardId", model.getCardId());
        jObj.put("amount", model.getAmount());
        jObj.put("pervalue", model.getPerValue());
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * qrOrderPay.htm
     */
    private static void putQrOrderFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        jObj.put("orderMoney", model.getPayMoney());
        jObj.put("outTradeNo", model.getOrderNo());
        
        String tradeType = isANewPay ? model.getTradeType() : "17";
        jObj.put("tradeType", tradeType);
        
        jObj.put("orderSerial", model.getOrdSerial());
    }
    
    /**
     * qrpOrderPay.htm
     */
    private static void putPayeeFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // orderMoney and remarkFour were checked by isValidAmountAndRemark; remarkFive goes out as
        // reason without a check.
        jObj.put("orderMoney", model.getOrderMoney());
        
        jObj.put("payeeId", model.getRemarkFour());
        jObj.put("reason", model.getRemarkFive());
        
        String tradeType = isANewPay ? model.getTradeType() : "19";
        jObj.put("tradeType", tradeType);
    }
    
    /**
     * alipayOnlinePay.htm
     */
    private static void putAlipayFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        String tradeType = isANewPay ? model.getTradeType() : "19";
        jObj.put("tradeType", tradeType);
        
        // The Alipay account number is carried in the model's userName field.
        jObj.put("alipayNo", model.getUserName());
        jObj.put("orderMoney", model.getPayMoney());
        
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * saleTransferOrderPay.htm
     */
    private static void putBankTransferFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // Sale transfers send the bank abbreviation, bank id and the incoming cardholder name,
        // none of which the validator for this path checks.
        String tradeType = isANewPay ? model.getTradeType() : "19";
        jObj.put("tradeType", tradeType);
        
        jObj.put("cardNum", model.getCardNum());
        jObj.put("orderMoney", model.getPayMoney());
        jObj.put("bankNameAbbr", model.getBankNameAbbr());
        jObj.put("bankId", model.getBankId());
        jObj.put("cardholder", model.getInCardHolder());
    }
    
    /**
     * cooperationOrderPay.htm
     */
    private static void putCooperationFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // The cooperation fields come from the model. The validator checked orderNo, parterId,
        // bizType and randNum; ordSerial is sent unchecked.
        jObj.put("orderMoney", model.getPayMoney());
        
        String tradeType = isANewPay ? model.getTradeType() : "19";
        jObj.put("tradeType", tradeType);
        
        jObj.put("orderNo", model.getOrderNo());
        jObj.put("parterId", model.getParterId());
        jObj.put("bizType", model.getBizType());
        // The model's randNum is sent under the key randomNum.
        jObj.put("randomNum", model.getRandNum());
        jObj.put("orderSerial", model.getOrdSerial());
    }
    
    /**
     * superTransferOrderPay.htm
     */
    private static void putTransferFields(PaymentConfirmModel model,
            boolean isANewPay, JSONObject jObj) throws JSONException {
        
        // userId and boxId put here are written again by putCommonFields with the same model
        // values. This path always sends orderSerialRandom, whatever isKnownErrorCode says.
        String tradeType = isANewPay ? model.getTradeType() : "28";
        jObj.put("tradeType", tradeType);
        
        jObj.put("payMoney", model.getPayMoney());
        jObj.put("fee", model.getFee());
        jObj.put("cardNum", model.getCardNum());
        jObj.put("userId", model.getUserId());
        jObj.put("boxId", model.getBoxId());
        jObj.put("payer", model.getPayerName());
        jObj.put("payerMobile", model.getPayerPhoneNum());
        jObj.put("payerIdType", model.getPayerIdentityType());
        jObj.put("payerId", model.getPayerIdNumber());
        jObj.put("cardholder", model.getPayeeName());
        jObj.put("ordMoney", model.getOrderMoney());
        jObj.put("orderSerialRandom", model.getOrderSerialRandom());
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * setMobilePay.htm
     */
    private static void putMobilePayFields(PaymentConfirmModel model, JSONObject jObj)
            throws JSONException {
        
        // Mobile top-up always sends the model's tradeType; isAnewPay is not consulted on this
        // path.
        jObj.put("payMoney", model.getPayMoney());
        jObj.put("merId", model.getMerId());
        jObj.put("tradeType", model.getTradeType());
        jObj.put("mobile", model.getMobile());
        jObj.put("proMoney", model.getProMoney());
        jObj.put("longitude", AppState.longitude);
        jObj.put("latitude", AppState.latitude);
    }
    
    /**
     * setWaterPay.htm, setElecPay.htm and setGasPay.htm
     */
    private static void putMerchantFields(PaymentConfirmModel model, JSONObject jObj)
            throws UnsupportedEncodingException, JSONException {
        
        jObj.put("merId", model.getMerId());
        jObj.put("merName", model.getMerName());
        jObj.put("payAccount", model.getPayAccount());
        
        // billOrganArea arrives Base64-encoded; its UTF-8 bytes are decoded with flag 2 before
        // sending. getBillOrganArea must be non-null, or this throws before any merchant data is
        // complete.
        String billOrganArea = Base64Codec.decodeToString(model.getBillOrganArea()
                .getBytes("UTF-8"), 2);
        
        jObj.put("billOrganArea", billOrganArea);
        jObj.put("cityId", model.getCityId());
        
        // Dashes are stripped from the mobile number before it is sent as userMob.
        String userMobile = CommonUtils.removeDashes(model.getMobile());
        jObj.put("userMob", userMobile);
        jObj.put("proMoney", model.getProMoney());
    }
    
    /**
     * paySHWeg.htm
     */
    private static void putReceiverFields(PaymentConfirmModel model, JSONObject jObj)
            throws JSONException {
        jObj.put("receiverId", model.getMerId());
        jObj.put("receiverName", model.getMerName());
        jObj.put("barcode", model.getPayAccount());
        
        jObj.put("cityId", model.getCityId());
        
        String userMobile = CommonUtils.removeDashes(model.getMobile());
        jObj.put("userMob", userMobile);
        
        // Maps the order type to a number: "3"→1, "4"→2, "5"→3, "18"→4, anything else→0. For
        // example, type "18" with city 310000 sends orderType 4.
        if (model.getOrderType().equals("3")) {
            jObj.put("orderType", 1);
        } else if (model.getOrderType().equals("4")) {
            jObj.put("orderType", 2);
        } else if (model.getOrderType().equals("5")) {
            jObj.put("orderType", 3);
        } else if (model.getOrderType().equals("18")) {
            jObj.put("orderType", 4);
        } else {
            jObj.put("orderType", 0);
        }
    }
    
    /**
     * setBJWEGPay.htm
     */
    private static void putOrderTypeFields(PaymentConfirmModel model, JSONObject jObj)
            throws JSONException {
        // Sends the Beijing utility fields: payAccount, merId, merName, serialNum and proMoney,
        // plus orderType mapped below.
        jObj.put("payAccount", model.getPayAccount());
        jObj.put("merId", model.getMerId());
        jObj.put("merName", model.getMerName());
        jObj.put("serialNum", model.getSerialNum());
        
        // Only electricity orders (type "4") carry buyElecCount, addElec and deductElec.
        if (model.getOrderType().equals("4")) {
            jObj.put("buyElecCount", model.getBuyElecCount());
            jObj.put("addElec", model.getAddElec());
            jObj.put("deductElec", model.getDeductElec());
        }
        
        jObj.put("proMoney", model.getProMoney());
        
        // Same mapping as putReceiverFields but without "18", so type "18" sent to this endpoint
        // gets orderType 0.
        if (model.getOrderType().equals("3")) {
            jObj.put("orderType", 1);
        } else if (model.getOrderType().equals("4")) {
            jObj.put("orderType", 2);
        } else if (model.getOrderType().equals("5")) {
            jObj.put("orderType", 3);
        } else {
            jObj.put("orderType", 0);
        }
    }
    
    /**
     * Each factory builds a fresh callback around the caller's Handler for a single request.
     */
    private static ResponseCallback createCityCallback(final Handler handler) {
        return new CityCallback(handler);
    }
    
    private static ResponseCallback createAgentCallback(final Handler handler) {
        return new AgentCallback(handler);
    }
    
    private static ResponseCallback createProvinceCallback(final Handler handler) {
        return new ProvinceCallback(handler);
    }
    
    /**
     * The pay callback also keeps pinFlag, even when doOrderPay leaves it out of the request body.
     */
    private static ResponseCallback createPayCodeCallback(final Handler handler,
            final String pinFlag) {
        return new PayCodeCallback(handler, pinFlag);
    }
    
    /**
     * get option for receiver
     */
    public static ArrayList<OptionModel> getOptionList(Context context,
            String optionStr, String userType) {
        
        // Splits on ':'. For "1:3" with userType "3", the result is value "1" labelled
        // weg_1_electricity and value "3" labelled weg_3. A code outside 1–6 still adds an
        // OptionModel with nothing set.
        String[] optionArray = optionStr.split(":");
        
        // result only holds each label until it is copied into the option; it is not returned.
        String[] result = new String[optionArray.length];
        ArrayList<OptionModel> optionList = new ArrayList<OptionModel>();
        try {
            for (int i = 0; i < optionArray.length; i++) {
                OptionModel option = new OptionModel();
                // A non-numeric entry makes parseInt throw. For "1:x:3", only the option for 1 is
                // returned. An empty optionStr splits to one empty entry, which fails at once and
                // gives an empty list.
                switch (Integer.parseInt(optionArray[i])) {
                case 1:
                    result[i] = null;
                    // For codes 1 and 4, the label depends on userType "2", "3" or "4". Any other
                    // userType leaves the label null, and a null userType throws, which also ends
                    // the list.
                    if (userType.equals("2")) {
                        result[i] = context.getString(R.string.weg_1_water);
                    } else if (userType.equals("3")) {
                        result[i] = context.getString(R.string.weg_1_electricity);
                    } else if (userType.equals("4")) {
                        result[i] = context.getString(R.string.weg_1_gas);
                    }
                    
                    option.setValue("1");
                    option.setLabel(result[i]);
                    break;
                case 2:
                    result[i] = context.getString(R.string.weg_2);
                    option.setValue("2");
                    option.setLabel(result[i]);
                    break;
                case 3:
                    result[i] = context.getString(R.string.weg_3);
                    option.setValue("3");
                    option.setLabel(result[i]);
                    break;
                case 4:
                    result[i] = null;
                    if (userType.equals("2")) {
                        result[i] = context.getString(R.string.weg_4_water);
                    } else if (userType.equals("3")) {
                        result[i] = context.getString(R.string.weg_4_electricity);
                    } else if (userType.equals("4")) {
                        result[i] = context.getString(R.string.weg_4_gas);
                    }
                    
                    option.setValue("4");
                    option.setLabel(result[i]);
                    break;
                case 5:
                    result[i] = context.getString(R.string.weg_5);
                    option.setValue("5");
                    option.setLabel(result[i]);
                    break;
                case 6:
                    result[i] = context.getString(R.string.weg_6);
                    option.setValue("6");
                    option.setLabel(result[i]);
                    break;
                default:
                    break;
                }
                // Every code that parses is added, including ones the switch leaves without a
                // value or label.
                optionList.add(option);
            }
        } catch (Exception e) {
            // a failing entry ends the list; the options read so far are returned
        }
        
        return optionList;
    }
    
    /**
     * get province
     */
    public static void getProvince(Context context, Handler handler,
            String receiverType, String clientVersion) {
        // A JSONException is only logged. The request below is still sent with whatever fields
        // were put before the failure.
        ResponseCallback callback = createProvinceCallback(handler);
        
        JSONObject jObj = new JSONObject();
        
        try {
            jObj.put("receiverType", receiverType);
            jObj.put("clientVersion", clientVersion);
            
            AppLog.debug("WegPayRequests", " getProvince: bundle----" + jObj.toString());
            
        } catch (final JSONException e) {
            AppLog.error("WegPayRequests", " getProvince: " + e.toString());
        }
        
        ApiClient.sendJsonRequest(context, callback, "https://www.pay.example:443/app/getProvince.htm", jObj);
    }
    
    /**
     * getCity.htm
     */
    public static void getCity(Context context, Handler handler,
            String provinceCode, String receiverType) {
        // City lookup sends provinceId and receiverType; as in getProvince, a JSON failure is
        // logged and the request still goes out.
        ResponseCallback callback = createCityCallback(handler);
        
        JSONObject jObj = new JSONObject();
        
        try {
            jObj.put("provinceId", provinceCode);
            jObj.put("receiverType", receiverType);
            
            AppLog.debug("WegPayRequests", " getCity: bundle----" + jObj.toString());
            
        } catch (final JSONException e) {
            AppLog.error("WegPayRequests", " getCity: " + e.toString());
        }
        
        ApiClient.sendJsonRequest(context, callback, "https://www.pay.example:443/app/getCity.htm", jObj);
    }
    
    /**
     * getAgent.htm
     */
    public static void getAgentCompany(Context context, Handler handler,
            String cityCode, String receiverType) {
        // Agent lookup is keyed by city id and receiver type and uses the same send-anyway
        // pattern.
        ResponseCallback callback = createAgentCallback(handler);
        
        JSONObject jObj = new JSONObject();
        
        try {
            jObj.put("cityId", cityCode);
            jObj.put("receiverType", receiverType);
            
            AppLog.debug("WegPayRequests", " getAgentCompany: bundle----" + jObj.toString());
            
        } catch (final JSONException e) {
            AppLog.error("WegPayRequests", " getAgentCompany: " + e.toString());
        }
        
        ApiClient.sendJsonRequest(context, callback, "https://www.pay.example:443/app/getAgent.htm", jObj);
    }
    
    /**
     * doOrderPay
     */
    public static void doOrderPay(Context context, Handler handler, String key,
            String pinFlag, String content, String mac, String url) {
        
        // If any of the five strings is empty or null, message 1045 goes to the handler and no
        // request is sent.
        if (!CommonUtils.isValidString(key) || !CommonUtils.isValidString(content)
                || !CommonUtils.isValidString(pinFlag) || !CommonUtils.isValidString(mac)
                || !CommonUtils.isValidString(url)) {
            handler.obtainMessage(1045).sendToTarget();
            return;
        }
        
        ResponseCallback callback = createPayCodeCallback(handler, pinFlag);
        
        JSONObject jObj = new JSONObject();
        
        try {
            jObj.put("sesskey", key);
            jObj.put("md5Content", content);
            
            // A pinFlag or mac equal to "000000" is left out of the body rather than sent.
            if (!TextUtils.equals(pinFlag, "000000")) {
                jObj.put("pinFlag", pinFlag);
            }
            
            if (!TextUtils.equals(mac, "000000")) {
                
                jObj.put("mac", mac);
            }
            
            // the bundle holds the session key, so only its keys are logged
            AppLog.debug("WegPayRequests", "doOrderPay: bundle keys-- " + jObj.names());
            
        } catch (JSONException e) {
            AppLog.error("WegPayRequests", "doOrderPay: " + e.toString());
        }
        
        // The target url comes from the caller, typically a postUrl stored on the model by
        // buildPayParam.
        ApiClient.sendJsonRequest(context, callback, url, jObj);
    }
}
