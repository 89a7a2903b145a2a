/*
 * Serializable order record with many optional string fields, filled from server JSON by two
 * static factories. fromJson reads only a summary subset (serial, status, time, payment, goods and
 * delivery fields). fromJsonFull reads the full detail, including merchant, top-up, donor, payer
 * and card data. Each parser starts from a fresh instance, so any field its keys do not cover
 * stays null, 0 or false. Values are kept as the server sends them, with no parsing of amounts or
 * dates.
 */
package com.torderel.torderel.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

/*******************************************************************************
 * @ClassName: OrderInfo
 * @Description: 订单信息实体类
 * 
 ******************************************************************************/
public class OrderInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class stable across field changes
     * that leave it compatible.
     */
    private static final long serialVersionUID = -8334414354874812700L;
    /**
     * 订单流水号
     */
    private String orderSerial;

    /**
     * Set only by fromJsonFull; the summary parser leaves it null.
     */
    private String merName;

    private String ordTime;

    /** 订单支付的面值 */
    private String proMoney;

    /** 订单的实际支付款项 */
    private String payMoney;

    private String mobile;

    private String cardNum;

    private String cardName;

    private String cityName;

    private String userName;

    private String orderSource;

    /**
     * Read from "errorCode" only in fromJsonFull.
     */
    private String errorCode;
    /**
     * 订单状态
     */
    private String orderStatus;

    /** 支付卡号 */
    private String payCardNum;

    private String qqNo;

    /** 商品名称 */
    private String proName;

    /** 充值号码 */
    private String topUpNum;

    /** 充值金额 */
    private String rechargeMoney;

    /** 手续费 */
    private String fee;

    /** 订单金额 */
    private String orderMoney;
    
    /** 游戏名称 */
    private String gameName;
    
    /** 支付成功金额 */
    private String money;
    
    /** 打款金额 */
    private String amount;

    /** 价格 */
    private String price;
    
    /**
     * Read with optInt in both parsers, so it is the only numeric field filled from JSON; every
     * amount field stays a string.
     */
    private int paymerId;

    /**
     * The donor fields are filled only by fromJsonFull.
     */
    private String donor;
    private String donorEmail;
    private String donorMobile;
    /** 商品名称 */
    private String goodsName;
    /** 收货人姓名 */
    private String receiveName;
    /** 电话 */
    private String receivePhone;
    /** 收货地址 */
    private String receiveAddress;
    /** 快递名称 */
    private String expressName;
    /** 快递单号 */
    private String expressNo;

    /** 支付宝账号 */
    private String alipayNo;

    /** 收款方支付宝账号 */
    private String payee;
    /** 付款方支付宝账号 */
    private String payer;
    /** 付款方手机号 */
    private String payerMobile;
    /** 付款方id */
    private String payerId;
    /** 是否支持退货 */
    private boolean supportCancel;
    /** 卡列表 */
    private ArrayList<CardInfo> cards;

    /**
     * Summary parser: returns null for null input, otherwise a new order holding just the serial,
     * status, time, pay amount, pay card, paymerId, goods and delivery fields.
     */
    public static OrderInfo fromJson(JSONObject data) {
        if (null == data)
            return null;

        OrderInfo order = new OrderInfo();

        order.setOrderSerial(JsonUtil.optString(data, "ordSerial"));
        // Here the status comes from the "orderStatus" key, while fromJsonFull fills the same
        // field from "ordResult"; the two parsers expect differently shaped responses.
        order.setOrderStatus(JsonUtil.optString(data, "orderStatus"));
        order.setOrdTime(JsonUtil.optString(data, "ordTime"));
        order.setPayMoney(JsonUtil.optString(data, "payMoney"));
        order.setPayCardNum(JsonUtil.optString(data, "payCardNum"));
        order.setPaymerId(JsonUtil.optInt(data, "paymerId"));
        order.setGoodsName(JsonUtil.optString(data, "goodsName"));

        // The delivery fields are read identically by both parsers, so summary and full objects
        // agree on them.
        order.setReceiveName(JsonUtil.optString(data, "receiveName"));
        order.setReceivePhone(JsonUtil.optString(data, "receivePhone"));
        order.setReceiveAddress(JsonUtil.optString(data, "receiveAddress"));
        order.setExpressName(JsonUtil.optString(data, "expressName"));
        order.setExpressNo(JsonUtil.optString(data, "expressNo"));
        
        return order;
    }
    
    /**
     * Full-detail parser: same null handling as fromJson, but it covers almost every field plus
     * the card list.
     */
    public static OrderInfo fromJsonFull(JSONObject data) {
        if (null == data)
            return null;

        OrderInfo order = new OrderInfo();

        order.setMerName(JsonUtil.optString(data, "merName"));
        // The status comes from "ordResult" in this response shape.
        order.setOrderStatus(JsonUtil.optString(data, "ordResult"));
        order.setOrdTime(JsonUtil.optString(data, "ordTime"));
        order.setOrderSerial(JsonUtil.optString(data, "ordSerial"));
        // The JSON key carries an "is" prefix that the field drops; it is read as a boolean.
        order.setSupportCancel(JsonUtil.optBoolean(data, "isSupportCancel"));

        order.setProMoney(JsonUtil.optString(data, "proMoney"));
        order.setPayMoney(JsonUtil.optString(data, "payMoney"));
        order.setMobile(JsonUtil.optString(data, "mobile"));
        order.setPayCardNum(JsonUtil.optString(data, "payCardNum"));
        order.setCardName(JsonUtil.optString(data, "cardName"));
        order.setCardNum(JsonUtil.optString(data, "cardNum"));
        order.setCityName(JsonUtil.optString(data, "cityName"));
        order.setUserName(JsonUtil.optString(data, "userName"));

        order.setOrderSource(JsonUtil.optString(data, "orderSource"));
        order.setErrorCode(JsonUtil.optString(data, "errorCode"));
        // These four fields have no setters, so the parser assigns them directly; after
        // construction they can only be read.
        order.payerEmail = JsonUtil.optString(data, "payerEmail");
        order.totalSales = JsonUtil.optString(data, "totalSales");
        order.payDate = JsonUtil.optString(data, "payDate");
        order.paySerial = JsonUtil.optString(data, "paySerial");

        order.setQqNo(JsonUtil.optString(data, "qqNo"));
        order.setProName(JsonUtil.optString(data, "proName"));
        order.setTopUpNum(JsonUtil.optString(data, "topUpNum"));
        order.setRechargeMoney(JsonUtil.optString(data, "rechargeMoney"));
        order.setOrderMoney(JsonUtil.optString(data, "orderMoney"));
        order.setFee(JsonUtil.optString(data, "fee"));
        order.setGameName(JsonUtil.optString(data, "gameName"));
        order.setMoney(JsonUtil.optString(data, "money"));
        order.setAmount(JsonUtil.optString(data, "amount"));
        order.setPrice(JsonUtil.optString(data, "price"));

        order.setPaymerId(JsonUtil.optInt(data, "paymerId"));
        order.setGoodsName(JsonUtil.optString(data, "goodsName"));

        order.setReceiveName(JsonUtil.optString(data, "receiveName"));
        order.setReceivePhone(JsonUtil.optString(data, "receivePhone"));
        order.setReceiveAddress(JsonUtil.optString(data, "receiveAddress"));
        order.setExpressName(JsonUtil.optString(data, "expressName"));
        order.setExpressNo(JsonUtil.optString(data, "expressNo"));

        order.setDonor(JsonUtil.optString(data, "donor"));
        order.setDonorEmail(JsonUtil.optString(data, "donorEmail"));
        order.setDonorMobile(JsonUtil.optString(data, "donorMobile"));

        order.setAlipayNo(JsonUtil.optString(data, "alipayNo"));
        order.setPayee(JsonUtil.optString(data, "payee"));
        order.setPayer(JsonUtil.optString(data, "payer"));
        order.setPayerMobile(JsonUtil.optString(data, "payerMobile"));
        order.setPayerId(JsonUtil.optString(data, "payerId"));


        // Cards are parsed only when the array exists and is non-empty.
        JSONArray cards = JsonUtil.optJSONArray(data, "cards");
        ArrayList<CardInfo> cardList = new ArrayList<CardInfo>();
        if (null != cards && cards.length() > 0) {
            for (int i = 0; i < cards.length(); i++) {
                // CardInfo.fromJson may return null for an element, and those elements are
                // skipped, so the list can be shorter than the array; e.g. three entries with one
                // null result give two cards.
                CardInfo cardInfo = CardInfo.fromJson(JsonUtil.optJSONObjectAt(cards, i));
                if (null != cardInfo) {
                    cardList.add(cardInfo);
                }
            }
            // setCards runs only inside the non-empty branch, so a missing or empty "cards" array
            // leaves cards null rather than an empty list; getCards callers must handle null.
            order.setCards(cardList);
        }
        
        return order;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this order.
     */
    public ArrayList<CardInfo> getCards() {
        return cards;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getPaymerId() {
        return paymerId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setAlipayNo(String alipayNo) {
        this.alipayNo = alipayNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getAlipayNo() {
        return alipayNo;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setPayerMobile(String payerMobile) {
        this.payerMobile = payerMobile;
    }

    /**
     * Boolean accessor for the value read from "isSupportCancel"; it is false unless fromJsonFull
     * found it true.
     */
    public boolean isSupportCancel() {
        return supportCancel;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getPayer() {
        return payer;
    }

    public String getPayerMobile() {
        return payerMobile;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getDonor() {
        return donor;
    }

    public void setCards(ArrayList<CardInfo> cards) {
        this.cards = cards;
    }

    public void setSupportCancel(boolean supportCancel) {
        this.supportCancel = supportCancel;
    }

    public void setPaymerId(int paymerId) {
        this.paymerId = paymerId;
    }

    public String getDonorEmail() {
        return donorEmail;
    }

    public void setDonorEmail(String donorEmail) {
        this.donorEmail = donorEmail;
    }

    public String getDonorMobile() {
        return donorMobile;
    }

    public void setDonorMobile(String donorMobile) {
        this.donorMobile = donorMobile;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getOrdTime() {
        return ordTime;
    }

    public void setOrdTime(String ordTime) {
        this.ordTime = ordTime;
    }

    public String getProMoney() {
        return proMoney;
    }

    public void setProMoney(String proMoney) {
        this.proMoney = proMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayCardNum() {
        return payCardNum;
    }

    public void setPayCardNum(String payCardNum) {
        this.payCardNum = payCardNum;
    }

    public String getQqNo() {
        return qqNo;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getTopUpNum() {
        return topUpNum;
    }

    public void setTopUpNum(String topUpNum) {
        this.topUpNum = topUpNum;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
    
    /**
     * Builds a bracketed field dump for logging. orderStatus is printed under the label ordResult,
     * and payerMobile under payerPhone. The donor, goods, phone, card-list and payer-email group
     * of fields are not included.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder("[");
        buffer.append("orderSerial=").append(orderSerial);
        buffer.append(", merName=").append(merName);
        buffer.append(", ordTime=").append(ordTime);
        buffer.append(", proMoney=").append(proMoney);
        buffer.append(", payMoney=").append(payMoney);
        buffer.append(", mobile=").append(mobile);
        buffer.append(", cardNum+").append(cardNum);
        buffer.append(", cardName").append(cardName);
        buffer.append(", cityName=").append(cityName);
        buffer.append(", userName=").append(userName);
        buffer.append(", orderSource=").append(orderSource);
        buffer.append(", errorCode=").append(errorCode);
        buffer.append(", ordResult=").append(orderStatus);
        buffer.append(", payCardNum=").append(payCardNum);
        buffer.append(", qqNo=").append(qqNo);
        buffer.append(", proName=").append(proName);
        buffer.append(", topUpNum=").append(topUpNum);
        buffer.append(", rechargeMoney=").append(rechargeMoney);
        buffer.append(", fee=").append(fee);
        buffer.append(", orderMoney=").append(orderMoney);
        buffer.append(", gameName=").append(gameName);
        buffer.append(", money=").append(money);
        buffer.append(", amount=").append(amount);
        buffer.append(", price=").append(price);
        buffer.append(", paymerId=").append(paymerId);
        buffer.append(", receiveName=").append(receiveName);
        buffer.append(", receiveAddress=").append(receiveAddress);
        buffer.append(", expressName=").append(expressName);
        buffer.append(", expressNo=").append(expressNo);
        buffer.append(", alipayNo").append(alipayNo);
        buffer.append(", isSupportCancel=").append(supportCancel);
        buffer.append(", payee=").append(payee);
        buffer.append(", payer=").append(payer);
        buffer.append(", payerPhone=").append(payerMobile);
        buffer.append(", payerid=").append(payerId);
        buffer.append("]");

        return buffer.toString();
    }

    public void setDonor(String donor) {
        this.donor = donor;
    }

    /**
     * Declared together and filled only by direct assignment in fromJsonFull; they expose getters
     * only.
     */
    private String payerEmail, totalSales, payDate, paySerial;

    /**
     * Read-only accessors for the four directly assigned fields; each returns null for orders
     * built by fromJson.
     */
    public String getPayerEmail() { return payerEmail; }
    public String getTotalSales() { return totalSales; }
    public String getPayDate() { return payDate; }
    public String getPaySerial() { return paySerial; }
}
