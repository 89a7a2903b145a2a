/*
 * Represents a QR-code payment order built from either of two JSON shapes. fromJson reads the
 * summary form, which carries payer, payee and transfer details; fromDetailJson reads the detail
 * form, which carries merchant, third-party trade and QR code fields. Both read the same seven
 * core fields, orderSerial, orderStatus, payStatus, createTime, productName, orderMoney and
 * orderType, so either result works for code that needs only those. Fields the chosen factory does
 * not read stay null. qrId, userAccount and merchantAddress are set only through their setters.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class QrOrder implements Serializable {

	/**
	 * Fixed explicitly so serialized instances stay readable after the class is recompiled;
	 * changing the value makes existing serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2553789846831662490L;
	private int qrId;
	private String userAccount;
	private String orderSerial; // 本地订单号
	private Integer orderStatus;

	/**
	 * A primitive int whose getter returns Integer, so getOrderType autoboxes and never returns
	 * null, unlike getOrderStatus or getPayStatus on an order where they were never set.
	 */
	private int orderType; // 交易类型
	private String createTime; // 交易时间

	private String outTradeNo; // 第三方订单号
	private String outCreateTime;
	private String qrcodeUrl; // 二维码码地址
	private String orderRef;
	private String parterId;

	private String productName; // 商品信息
	private String reason;

	private String payer; //付款人
	private Integer orderMoney;
	private String transMoney;

	private String payee;
	private String payeeId; // 收款人ID
	private String merchantName;
	private String merchantAddress;

	private Integer payStatus;

	/**
	 * Returns null for a null object. Reads only the summary keys, so merchantName, outTradeNo,
	 * outCreateTime, qrcodeUrl, orderRef and parterId stay null on the result.
	 */
	public static QrOrder fromJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		}

		QrOrder model = new QrOrder();
		model.setOrderSerial(JsonUtil.optString(jsonObj, "orderSerial"));
		model.setOrderStatus(JsonUtil.optInt(jsonObj, "orderStatus"));
		model.setPayStatus(JsonUtil.optInt(jsonObj, "payStatus"));
		model.setCreateTime(JsonUtil.optString(jsonObj, "createTime"));
		model.setProductName(JsonUtil.optString(jsonObj, "productName"));
		model.setOrderMoney(JsonUtil.optInt(jsonObj, "orderMoney"));
		model.setOrderType(JsonUtil.optInt(jsonObj, "orderType"));

		model.setReason(JsonUtil.optString(jsonObj, "reason"));
		model.setPayee(JsonUtil.optString(jsonObj, "payee"));
		model.setPayeeId(JsonUtil.optString(jsonObj, "payeeId"));
		model.setPayer(JsonUtil.optString(jsonObj, "payer"));
		// transMoney is kept as a string while orderMoney is an Integer, so comparing the two
		// amounts requires a conversion.
		model.setTransMoney(JsonUtil.optString(jsonObj, "transMoney"));

		return model;
	}

	/**
	 * Returns null for a null object. Reads the detail keys instead of the summary ones, leaving
	 * reason, payee, payeeId, payer and transMoney null.
	 */
	public static QrOrder fromDetailJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		}

		QrOrder model = new QrOrder();
		model.setOrderSerial(JsonUtil.optString(jsonObj, "orderSerial"));
		model.setOrderStatus(JsonUtil.optInt(jsonObj, "orderStatus"));
		model.setPayStatus(JsonUtil.optInt(jsonObj, "payStatus"));
		model.setCreateTime(JsonUtil.optString(jsonObj, "createTime"));
		model.setProductName(JsonUtil.optString(jsonObj, "productName"));
		model.setOrderMoney(JsonUtil.optInt(jsonObj, "orderMoney"));
		model.setOrderType(JsonUtil.optInt(jsonObj, "orderType"));

		model.setMerchantName(JsonUtil.optString(jsonObj, "merchantName"));
		model.setOutTradeNo(JsonUtil.optString(jsonObj, "outTradeNo"));
		model.setOutCreateTime(JsonUtil.optString(jsonObj, "outCreateTime"));

		model.setQrcodeUrl(JsonUtil.optString(jsonObj, "qrcodeUrl"));
		model.setOrderRef(JsonUtil.optString(jsonObj, "orderRef"));
		model.setParterId(JsonUtil.optString(jsonObj, "parterId"));
		return model;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setQrId(int qrId) {
		this.qrId = qrId;
	}

	/**
	 * Boxed fields such as orderStatus, payStatus and orderMoney are null until a factory or
	 * setter fills them, so unboxing a getter's result on a fresh instance throws
	 * NullPointerException.
	 */
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrderMoney(Integer orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public void setOutCreateTime(String outCreateTime) {
		this.outCreateTime = outCreateTime;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}

	public Integer getOrderMoney() {
		return orderMoney;
	}

	public void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setParterId(String parterId) {
		this.parterId = parterId;
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getParterId() {
		return parterId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getProductName() {
		return productName;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getReason() {
		return reason;
	}

	public void setTransMoney(String transMoney) {
		this.transMoney = transMoney;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getTransMoney() {
		return transMoney;
	}

	public void setPayeeId(String payeeId) {
		this.payeeId = payeeId;
	}

	public String getPayer() {
		return payer;
	}

	public String getPayeeId() {
		return payeeId;
	}

	@Override
	public String toString() {
		// Prints the fields under labels that differ from the class: qrId appears as id and the
		// class as QrOrderModel, so any text matching on this output must use those labels.
		return "QrOrderModel [id=" + qrId + ", userAccount=" + userAccount
				+ ", orderSerial=" + orderSerial + ", orderStatus="
				+ orderStatus + ", orderType=" + orderType + ", createTime="
				+ createTime + ", merchantName=" + merchantName
				+ ", merchantAddress=" + merchantAddress + ", outTradeNo="
				+ outTradeNo + ", outCreateTime=" + outCreateTime
				+ ", orderMoney=" + orderMoney + ", payStatus=" + payStatus
				+ ", qrcodeUrl=" + qrcodeUrl + ", orderRef=" + orderRef
				+ ", parterId=" + parterId + ", productName=" + productName
				+ ", reason=" + reason + ", payee=" + payee + ", payer="
				+ payer + ", transMoney=" + transMoney + ", payeeId: " + payeeId
				+ "]";
	}
}
