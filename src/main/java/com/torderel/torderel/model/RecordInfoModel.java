/*
 * Holds one payment order record as a Serializable bean: order, merchant, product, payment, top-up
 * card, game, tip and delivery details sit in private fields that are read and written only
 * through getter and setter pairs, with no validation or conversion. Amounts, times and numbers
 * are all kept as Strings; only paymerId is an int and cardList holds CardInfo entries. Three
 * fields each have two accessor spellings that share the field, and toString builds a one-line
 * summary of most fields.
 */
package com.torderel.torderel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @Description: 支付记录(详细信息请看实例字段)
 * @Package com.torderel.torderel.model
 */
public class RecordInfoModel implements Serializable {

	/**
	 *  Record details return fields
	 */
	private static final long serialVersionUID = -8334414354874812700L;
	// 订单流水号
	private String orderSerial;
	// 商户名称
	private String merName;
	// 订单时间
	private String ordTime;
	// 产品名称
	private String proName;
	// 产品价格
	private String proMoney;
	// 实际支付
	private String payMoney;
	// 手机号码
	private String mobile;
	// 充值卡卡号
	private String cardNum;
	// 城市
	private String cityName;
	// 用户名称
	private String userName;
	// 订单来源
	private String orderSource;
	// 错误码
	private String errorCode;
	// 订单结果
	private String ordResult;
	/**
	 * Plain String like the neighbouring fields; nothing in this class parses or checks it, so any
	 * text or null is stored and printed as given.
	 */
	private String payCardNum;
	// QQ卡号码
	private String qqNo;
	// 面额
	private String topUpNum;
	// 充值金额
	private String rechargeMoney;
	// 成本金额
	private String fee;
	/**
	 * Set independently of proMoney, payMoney, rechargeMoney and fee; the class never derives one
	 * amount from another, so callers must fill each one they need.
	 */
	private String orderMoney;
	// 游戏账号
	private String gameName;
	// 游戏币
	private String money;
	// 充值数量
	private String amount;
	// 价格
	private String price;
	// 打赏账号
	private String donor;
	// 打赏用户邮箱
	private String donorEmail;
	// 打赏用户手机号
	private String donorMobile;
	// 收货人手机号
	private String receiveMobile;
	// 收货人姓名
	private String receiveName;
	// 收货人地址
	private String receiveAddress;
	// 物流公司名称
	private String expressName;
	// 物流号
	private String expressNo;
	// 支付方式
	private int paymerId;
	// 收货商品名称
	private String receiveGoodsName;
	// 游戏充值卡
	private ArrayList<CardInfo> cardList;

	/**
	 * Reads cardName, declared further down; getCardHolder returns the same field.
	 */
	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/**
	 * Declared below its first accessors but an ordinary field: setCardName and setCardHolder both
	 * write it, so a value stored through one spelling is what the other getter returns.
	 */
	private String cardName;

	/**
	 * Shares qqNo with getQQNo and setQQNo below; either spelling reads or writes the same value.
	 */
	public String getQqNo() {
		return qqNo;
	}

	public void setQqNo(String qqNo) {
		this.qqNo = qqNo;
	}

	/**
	 * The donor fields have accessors but are left out of toString, so they are only visible
	 * through these getters.
	 */
	public String getDonor() {
		return donor;
	}

	public void setDonor(String donor) {
		this.donor = donor;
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

	/**
	 * This returns the stored list itself, and getCardsList returns the same one, so changes a
	 * caller makes show up in this record. Serializing a record with a non-empty list also writes
	 * each CardInfo, which then has to be Serializable.
	 */
	public ArrayList<CardInfo> getCardList() {
		return cardList;
	}

	/**
	 * Stores the reference as passed; a null list is accepted and later returned by both getters.
	 */
	public void setCardList(ArrayList<CardInfo> cardList) {
		this.cardList = cardList;
	}

	/**
	 * Builds the text by concatenation, so unset String fields appear as null and paymerId as 0.
	 * donor, donorEmail, donorMobile, receiveMobile, receiveGoodsName and cardList are not
	 * included, and the output starts with a bracket rather than the class name.
	 */
	@Override
	public String toString() {
		return "[orderSerial=" + orderSerial + ", merName=" + merName
				+ ", ordTime=" + ordTime + ", proMoney=" + proMoney
				+ ", payMoney=" + payMoney + ", mobile=" + mobile
				+ ", cardNum=" + cardNum + ", cardName=" + cardName
				+ ", cityName=" + cityName + ", userName=" + userName
				+ ", orderSource=" + orderSource + ", errorCode=" + errorCode
				+ ", ordResult=" + ordResult + ", payCardNum=" + payCardNum
				+ ", qqNo=" + qqNo + ", proName=" + proName + ", topUpNum="
				+ topUpNum + ", rechargeMoney=" + rechargeMoney + ", fee="
				+ fee + ", orderMoney=" + orderMoney + ", gameName=" + gameName
				+ ", money=" + money + ", amount=" + amount + ", price="
				+ price + ", paymerId=" + paymerId + ", receiveName="
				+ receiveName + ", receiveAddress=" + receiveAddress
				+ ", expressName=" + expressName + ", expressNo=" + expressNo
				+ "]";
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

	/**
	 * Alias of getCardName: both return cardName.
	 */
	public String getCardHolder() {
		return cardName;
	}

	/**
	 * Writes cardName, overwriting anything set via setCardName.
	 */
	public void setCardHolder(String cardName) {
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

	public String getOrdResult() {
		return ordResult;
	}

	public void setOrdResult(String ordResult) {
		this.ordResult = ordResult;
	}

	public String getPayCardNum() {
		return payCardNum;
	}

	public void setPayCardNum(String payCardNum) {
		this.payCardNum = payCardNum;
	}

	/**
	 * Second spelling of getQqNo, returning the same qqNo field.
	 */
	public String getQQNo() {
		return qqNo;
	}

	public void setQQNo(String qqNo) {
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the same list reference as getCardList; it is null until setCardList or setCardsList
	 * stores one.
	 */
	public ArrayList<CardInfo> getCardsList() {
		return cardList;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and replaces whatever setCardList stored, since
	 * both write cardList.
	 */
	public void setCardsList(ArrayList<CardInfo> cardList) {
		this.cardList = cardList;
	}

	/**
	 * A primitive int, unlike the String fields, so a record whose payment method was never set
	 * reports 0 rather than null.
	 */
	public int getPaymerId() {
		return paymerId;
	}

	public void setPaymerId(int paymerId) {
		this.paymerId = paymerId;
	}

	/**
	 * receiveGoodsName is left out of toString, so it only appears through this getter.
	 */
	public String getReceiveGoodsName() {
		return receiveGoodsName;
	}

	public void setReceiveGoodsName(String receiveGoodsName) {
		this.receiveGoodsName = receiveGoodsName;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getReceiveMobile() {
		return receiveMobile;
	}

	public void setReceiveMobile(String receiveMobile) {
		this.receiveMobile = receiveMobile;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
}
