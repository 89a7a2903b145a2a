/*
 * Carries the values a payment confirmation may need as one serializable bean: card track and PIN
 * data with batch numbers, MAC and MD5 content, order and serial numbers, amounts kept as strings,
 * payer and payee details, utility and recharge data, and a MerchantInfo device handle. Most
 * members are plain accessors. The setters at the end write into fields that also have their own
 * accessors: a repeal's order number goes to orderSerialRandom, its original money to remarkFive,
 * its transaction money to orderMoney and its tag to userName, so whichever setter runs last wins.
 * Nothing here converts or checks the amount strings.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import com.torderel.driver.merchant.MerchantInfo;

public class PaymentConfirmModel implements Serializable {

	/**
	 * Fixed so that serialized models stay compatible as fields are added.
	 */
	private static final long serialVersionUID = 302927993898245934L;

	/**
	 * 磁道批次号
	 */
	private String trackBatchNo;

	/**
	 * 密码批次号
	 */
	private String pinBatchNo;

	/**
	 * mac
	 */
	private String mac;

	/**
	 * md5Content
	 */
	private String md5Content;

	private String postUrl;

	private String pinFlag;

	private String billOrganArea;

	private String billInfo;

	/** 商户代码 */
	private String merchantNo;

	/** 合作方代码 */
	private String parterId;

	/** 订单号 */
	private String orderNo;

	/** 业务类型 */
	private String bizType;

	/** 回调地址 */
	private String callBackURL;

	/** 合作方标识 */
	private String parterFlag;

	/**
	 * Separate from randNum; each random value has its own field and accessors.
	 */
	private String boxRandomNum;

	/** 刷卡类型 */
	private int swipeType;

	/** 产品编号 */
	private String productNo;

	/** 产品类型 */
	private String productItem;

	/** 订单流水随机码 */
	private String orderSerialRandom;

	/** 商品名称 */
	private String goodsName;

	/** 开户行 */
	private String bankId;

	/**
	 * An int here, while RecordInfo keeps appCode as a String, so moving a value between the two
	 * needs a conversion.
	 */
	private int appCode;

	private String inCardHolder;

	/** 开户行名称 */
	private String bankNameAbbr;

	/** 游戏名称 */
	private String gameName;

	/**
	 * The receiver's name and address are separate from userAddress; setting one does not fill the
	 * other.
	 */
	private String receiveName;

	private String receiveAddress;

	/**
	 * isSaved
	 */
	private String isSaved;

	/**
	 * 卡号
	 */
	private String payCardNum;

	/**
	 * 交易流水号
	 */
	private String serialNum;

	/**
	 * 用户地址
	 */
	private String userAddress;

	/**
	 * 购买电量
	 */
	private String buyElecCount;

	/**
	 * 增加的电量
	 */
	private String addElec;

	/**
	 * 扣除的电量
	 */
	private String deductElec;

	/**
	 * 剩余金额
	 */
	private String surplusMoney;

	private String netlistIssuedType;

	/**
	 * 限额
	 */
	private String limitedMoney;

	/**
	 * QQ号
	 */
	private String qqNo;

	/**
	 * 省
	 */
	private String provinceId;

	/**
	 * 邮编
	 */
	private String postcode;

	/**
	 * An int, unlike merId which is a String; it defaults to 0 until setPaymerId is called.
	 */
	private int paymerId;

	/**
	 * 是否需要发票
	 */
	private int ifInvoice;

	/**
	 * 发票抬头
	 */
	private String invoiceTitle;

	/**
	 * remarkOne to remarkFive are free-form strings with matching accessors, and none of them
	 * appears in toString.
	 */
	private String remarkOne;

	private String remarkTwo;

	private String remarkThree;

	private String remarkFour;

	/**
	 * Also written by setOriginalMoney, so a repeal's original money and a remark set here share
	 * this field.
	 */
	private String remarkFive;

	/**
	 * 供应商
	 */
	private String company;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 充值卡面值
	 */
	private String proMoney;

	/**
	 * 交易金额
	 */
	private String payMoney;

	/**
	 * 实际订单金额
	 */
	private String orderMoney;

	/**
	 * 该区域的信息
	 */
	private String area;

	/**
	 * 城市
	 */
	private String cityId;

	/**
	 * 渠道id
	 */
	private String merId;

	/** 渠道名称 */
	private String merName;

	/**
	 * 支付类型
	 */
	private String payType;

	/** 支付类型名称 */
	private String payTypeName;

	/** 支付账号 */
	private String payAccount;

	/** 会话标识 */
	private String sesskey;

	/**
	 * Stored and returned as given; nothing in this class derives or checks it.
	 */
	private String boxId;

	/** mobile */
	private String mobile;

	/** 卡类型 */
	private String cardType;

	/** 交易卡号 */
	private String cardNum;

	/** 卡状态 */
	private String cardStatus;

	/**
	 * One of several distinct serial strings: ordSerial, serialNum, orderNo and orderSerialRandom
	 * are separate fields, and only orderSerialRandom is also written by setRepealOrderNo.
	 */
	private String ordSerial;

	/** 随机数 */
	private String randNum;

	/** 用户id */
	private String userId;

	/** 交易方式 */
	private String tradeType;

	/** 订单类型 */
	private String orderType;

	/** 磁道数据 */
	private String track;

	/**
	 * 密码数据
	 */
	private String pin;
	/**
	 * 产品卡的id
	 */
	private String cardId;

	/**
	 * 产品的面值
	 */
	private String perValue;

	/** 支付时手续费用 */
	private String fee;

	/**
	 * 充值金额
	 */
	private String amount;

	/**
	 * 是否为撤销交易
	 */
	private boolean isRepealTrans;

	/**
	 * 付款人姓名
	 */
	private String payerName;

	/**
	 * 付款人手机号
	 */
	private String payerPhoneNum;

	/**
	 * 付款人证件类型
	 */
	private String payerIdentityType;

	/**
	 * 付款人证件号
	 */
	private String payerIdNumber;

	/**
	 * 收款人姓名
	 */
	private String payeeName;

	/**
	 * 渠道标志
	 */
	private int channelFlg;

	/**
	 * 产品的数量
	 */
	private int productNum;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 排序标志
	 */
	private int sortFlg;

	/**
	 * Serializing this model succeeds only if this field is null or holds a MerchantInfo that is
	 * itself serializable; otherwise Java throws NotSerializableException.
	 */
	private MerchantInfo deviceHandle;

	/**
	 * @param sortFlg
	 *            要设置的 sortFlg
	 */
	public void setSortFlg(int sortFlg) {
		this.sortFlg = sortFlg;
	}

	/**
	 * @return channelFlg
	 */
	public int getChannelFlg() {
		// Defaults to 0 until setChannelFlg is called.
		return channelFlg;
	}

	/**
	 * @param channelFlg
	 *            要设置的 channelFlg
	 */
	public void setChannelFlg(int channelFlg) {
		this.channelFlg = channelFlg;
	}

	/**
	 * @return productNo
	 */
	public String getProductNo() {
		return productNo;
	}

	/**
	 * @param productNo
	 *            要设置的 productNo
	 */
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	/**
	 * @return productItem
	 */
	public String getProductItem() {
		return productItem;
	}

	/**
	 * @param productItem
	 *            要设置的 productItem
	 */
	public void setProductItem(String productItem) {
		this.productItem = productItem;
	}

	/**
	 * @return productItemNo
	 */
	public String getProductItemNo() {
		// productItemNo is declared after this accessor pair; Java allows fields anywhere in the
		// class body.
		return productItemNo;
	}

	/**
	 * @param productItemNo
	 *            要设置的 productItemNo
	 */
	public void setProductItemNo(String productItemNo) {
		this.productItemNo = productItemNo;
	}

	/** 产品项编号 */
	private String productItemNo;

	/**
	 * Returns the same MerchantInfo reference that was set, so changes made through it are seen by
	 * every holder of this model.
	 */
	public MerchantInfo getDeviceHandle() {
		return deviceHandle;
	}

	public void setDeviceHandle(MerchantInfo deviceHandle) {
		this.deviceHandle = deviceHandle;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayerPhoneNum() {
		return payerPhoneNum;
	}

	public void setPayerPhoneNum(String payerPhoneNum) {
		this.payerPhoneNum = payerPhoneNum;
	}

	public String getPayerIdentityType() {
		return payerIdentityType;
	}

	public void setPayerIdentityType(String payerIdentityType) {
		this.payerIdentityType = payerIdentityType;
	}

	public String getPayerIdNumber() {
		return payerIdNumber;
	}

	public void setPayerIdNumber(String payerIdNumber) {
		this.payerIdNumber = payerIdNumber;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	/**
	 * Defaults to false, so a model never passed to setIsRepealTrans reads as not a repeal.
	 */
	public boolean isRepealTrans() {
		return isRepealTrans;
	}

	/**
	 * The setter keeps the Is prefix while the getter is isRepealTrans(), so under JavaBeans
	 * naming the two do not form one property.
	 */
	public void setIsRepealTrans(boolean isRepealTrans) {
		this.isRepealTrans = isRepealTrans;
	}

	public String getTrackBatchNo() {
		return trackBatchNo;
	}

	public void setTrackBatchNo(String trackBatchNo) {
		this.trackBatchNo = trackBatchNo;
	}

	public String getPinBatchNo() {
		return pinBatchNo;
	}

	public void setPinBatchNo(String pinBatchNo) {
		this.pinBatchNo = pinBatchNo;
	}

	public String getMd5Content() {
		return md5Content;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public void setPinFlag(String pinFlag) {
		this.pinFlag = pinFlag;
	}

	public String getPinFlag() {
		return pinFlag;
	}

	public void setBillOrganArea(String billOrganArea) {
		this.billOrganArea = billOrganArea;
	}

	public String getBillOrganArea() {
		return billOrganArea;
	}

	public void setBillInfo(String billInfo) {
		this.billInfo = billInfo;
	}

	public String getParterId() {
		return parterId;
	}

	public void setParterId(String parterId) {
		this.parterId = parterId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getCallBackURL() {
		return callBackURL;
	}

	public void setCallBackURL(String callBackURL) {
		this.callBackURL = callBackURL;
	}

	public String getParterFlag() {
		return parterFlag;
	}

	public void setParterFlag(String parterFlag) {
		this.parterFlag = parterFlag;
	}

	public String getBoxRandomNum() {
		return boxRandomNum;
	}

	public void setBoxRandomNum(String boxRandomNum) {
		this.boxRandomNum = boxRandomNum;
	}

	/**
	 * Defaults to 0 until setSwipeType is called.
	 */
	public int getSwipeType() {
		return swipeType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * isSaved is a String, not a boolean.
	 */
	public String getIsSaved() {
		return isSaved;
	}

	public void setIsSaved(String isSaved) {
		this.isSaved = isSaved;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getCardType() {
		return cardType;
	}

	public void setPayCardNum(String payCardNum) {
		this.payCardNum = payCardNum;
	}

	public String getPayCardNum() {
		return payCardNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setBuyElecCount(String buyElecCount) {
		this.buyElecCount = buyElecCount;
	}

	public String getBuyElecCount() {
		return buyElecCount;
	}

	public void setAddElec(String addElec) {
		this.addElec = addElec;
	}

	public String getAddElec() {
		return addElec;
	}

	public void setDeductElec(String deductElec) {
		this.deductElec = deductElec;
	}

	public String getDeductElec() {
		return deductElec;
	}

	public void setSurplusMoney(String surplusMoney) {
		this.surplusMoney = surplusMoney;
	}

	public String getSurplusMoney() {
		return surplusMoney;
	}

	public void setNetlistIssuedType(String netlistIssuedType) {
		this.netlistIssuedType = netlistIssuedType;
	}

	public String getNetlistIssuedType() {
		return netlistIssuedType;
	}

	public void setLimitedMoney(String limitedMoney) {
		this.limitedMoney = limitedMoney;
	}

	public String getLimitedMoney() {
		return limitedMoney;
	}

	public void setQqNo(String qqNo) {
		this.qqNo = qqNo;
	}

	public String getQqNo() {
		return qqNo;
	}

	/**
	 * setRepealOrderNo writes the same field, so of a setOrderSerialRandom("A") and a
	 * setRepealOrderNo("B") call, the later one decides what getOrderSerialRandom returns.
	 */
	public void setOrderSerialRandom(String orderSerialRandom) {
		this.orderSerialRandom = orderSerialRandom;
	}

	public String getArea() {
		return area;
	}

	public void setSwipeType(int swipeType) {
		this.swipeType = swipeType;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getOrderSerialRandom() {
		return orderSerialRandom;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setInCardHolder(String inCardHolder) {
		this.inCardHolder = inCardHolder;
	}

	public int getAppCode() {
		return appCode;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getInCardHolder() {
		return inCardHolder;
	}

	/**
	 * Writes amount only; setTransMoney goes to orderMoney, so a repeal's money is read through
	 * getOrderMoney, not getAmount.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFee() {
		return fee;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getAmount() {
		return amount;
	}

	public void setPerValue(String perValue) {
		this.perValue = perValue;
	}

	public String getCardId() {
		return cardId;
	}

	public void setBankNameAbbr(String bankNameAbbr) {
		this.bankNameAbbr = bankNameAbbr;
	}

	public String getPerValue() {
		return perValue;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getBankNameAbbr() {
		return bankNameAbbr;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setProductList(String productList) {
		this.productList = productList;
	}

	/**
	 * An int flag with no range enforced here; it defaults to 0.
	 */
	public int getIfInvoice() {
		return ifInvoice;
	}

	public void setRemarkOne(String remarkOne) {
		this.remarkOne = remarkOne;
	}

	public String getRemarkOne() {
		return remarkOne;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setRemarkTwo(String remarkTwo) {
		this.remarkTwo = remarkTwo;
	}

	public String getRemarkTwo() {
		return remarkTwo;
	}

	public String getProductList() {
		return productList;
	}

	public void setRemarkThree(String remarkThree) {
		this.remarkThree = remarkThree;
	}

	public String getRemarkThree() {
		return remarkThree;
	}

	public int getPaymerId() {
		return paymerId;
	}

	public void setRemarkFour(String remarkFour) {
		this.remarkFour = remarkFour;
	}

	public String getRemarkFour() {
		return remarkFour;
	}

	/**
	 * Shares remarkFive with setOriginalMoney; the later of the two calls wins.
	 */
	public void setRemarkFive(String remarkFive) {
		this.remarkFive = remarkFive;
	}

	public String getRemarkFive() {
		return remarkFive;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	/**
	 * productList and productName are declared among the accessors; their getters and setters are
	 * above.
	 */
	private String productList;

	/**
	 * 具体产品的名称
	 */
	private String productName;

	public String getCompany() {
		return company;
	}

	public void setAppCode(int appCode) {
		this.appCode = appCode;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getUserName() {
		return userName;
	}

	public void setIfInvoice(int ifInvoice) {
		this.ifInvoice = ifInvoice;
	}

	/**
	 * Shares userName with setRepealTag, so a repeal tag set after this call replaces the user
	 * name.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProMoney() {
		return proMoney;
	}

	public void setPaymerId(int paymerId) {
		this.paymerId = paymerId;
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

	/**
	 * Returns the value of the last setOrderMoney or setTransMoney call, since both write
	 * orderMoney.
	 */
	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}

	public String getSesskey() {
		return sesskey;
	}

	public void setSesskey(String sesskey) {
		this.sesskey = sesskey;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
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

	public String getOrdSerial() {
		return ordSerial;
	}

	public void setOrdSerial(String ordSerial) {
		this.ordSerial = ordSerial;
	}

	public String getRandNum() {
		return randNum;
	}

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getTrack() {
		return track;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPin() {
		return pin;
	}

	/**
	 * The MAC and md5Content are only stored; this class computes no MAC or digest, and both
	 * arrive through their setters.
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}

	public void setMd5Content(String md5Content) {
		this.md5Content = md5Content;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Leaves out remark, remarkOne to remarkFive, deviceHandle, confirmMessage, merchantId,
	 * companyId and requestCode. A value given to setOriginalMoney therefore does not show, while
	 * setRepealTag and setTransMoney show under userName= and orderMoney=.
	 */
	@Override
	public String toString() {
		return "PaymentConfirmModel [area=" + area + ", company=" + company
				+ ", userName=" + userName + ", proMoney=" + proMoney
				+ ", payMoney=" + payMoney + ", orderMoney=" + orderMoney
				+ ", cityId=" + cityId + ", merId=" + merId + ", merName="
				+ merName + ", payType=" + payType + ", payTypeName="
				+ payTypeName + ", payAccount=" + payAccount + ", sesskey="
				+ sesskey + ", boxId=" + boxId + ", mobile=" + mobile
				+ ", cardType=" + cardType + ", cardNum=" + cardNum
				+ ", payCardNum=" + payCardNum + ", cardStatus=" + cardStatus
				+ ", ordSerial=" + ordSerial + ", randNum=" + randNum
				+ ", userId=" + userId + ", tradeType=" + tradeType
				+ ", orderType=" + orderType + ", track=" + track + ", pin="
				+ pin + ", trackBatchNo=" + trackBatchNo + ", pinBatchNo="
				+ pinBatchNo + ", mac=" + mac + ", md5Content=" + md5Content
				+ ", postUrl=" + postUrl + ", pinFlag=" + pinFlag
				+ ", billOrganArea=" + billOrganArea + ", billInfo=" + billInfo
				+ ", merchantNo=" + merchantNo + ", parterId=" + parterId
				+ ", orderNo=" + orderNo + ", bizType=" + bizType
				+ ", callBackURL=" + callBackURL + ", parterFlag=" + parterFlag
				+ ", boxRandomNum=" + boxRandomNum + ", swipeType=" + swipeType
				+ ", isSaved=" + isSaved + ", serialNum=" + serialNum
				+ ", userAddress=" + userAddress + ", buyElecCount="
				+ buyElecCount + ", addElec=" + addElec + ", deductElec="
				+ deductElec + ", surplusMoney=" + surplusMoney
				+ ", netlistIssuedType=" + netlistIssuedType
				+ ", limitedMoney=" + limitedMoney + ", qqNo=" + qqNo
				+ ", productNo=" + productNo + ", productItem=" + productItem
				+ ", orderSerialRandom=" + orderSerialRandom + ", goodsName="
				+ goodsName + ", bankId=" + bankId + ", appCode=" + appCode
				+ ", inCardHolder=" + inCardHolder + ", fee=" + fee
				+ ", amount=" + amount + ", cardId=" + cardId + ", perValue="
				+ perValue + ", bankNameAbbr=" + bankNameAbbr + ", gameName="
				+ gameName + ", receiveName=" + receiveName + ", provinceId="
				+ provinceId + ", receiveAddress=" + receiveAddress
				+ ", postcode=" + postcode + ", paymerId=" + paymerId
				+ ", ifInvoice=" + ifInvoice + ", invoiceTitle=" + invoiceTitle
				+ ", productList=" + productList + ", channelFlg="
				+ channelFlg + ", productItemNo=" + productItemNo
				+ ", productName=" + productName + ", isRepealTrans="
				+ isRepealTrans + ", payerName=" + payerName
				+ ", payerPhoneNum=" + payerPhoneNum + ", payerIdentityType="
				+ payerIdentityType + ", payerIdNumber=" + payerIdNumber
				+ ", payeeName=" + payeeName + ", sortFlg=" + sortFlg
				+ ", productNum=" + productNum + "]";
	}

	// Set by the purchase and repeal screens; not sent by the requests here.
	private String confirmMessage, merchantId, companyId;
	/**
	 * Defaults to 0 until setRequestCode is called; no getter reads it here.
	 */
	private int requestCode;

	/**
	 * merchantNo has no getter; toString is where its value shows.
	 */
	public void setMerchantNo(String merchantNo) { this.merchantNo = merchantNo; }
	// A repeal's original serial and amount: the cancel screen shows them, and the request sends the serial.
	public void setRepealOrderNo(String repealOrderNo) { this.orderSerialRandom = repealOrderNo; }
	/**
	 * Stored in remarkFive, so getRemarkFive returns it and a later setRemarkFive overwrites it.
	 */
	public void setOriginalMoney(String originalMoney) { this.remarkFive = originalMoney; }
	// A repeal's amount (here) and Alipay number (setRepealTag), under the names the fund (34) and Alipay (27) requests read.
	public void setTransMoney(String transMoney) { this.orderMoney = transMoney; }
	public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
	public void setConfirmMessage(String confirmMessage) { this.confirmMessage = confirmMessage; }
	public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
	public void setCompanyId(String companyId) { this.companyId = companyId; }
	/**
	 * Stored in userName, so getUserName then returns the tag and toString prints it as userName=.
	 */
	public void setRepealTag(String repealTag) { this.userName = repealTag; }
}
