package com.torderel.torderel.model;

import java.io.Serializable;

/**
 * 选择银行 交易相关参数
 *
 * 
 */
public class BankTranModel implements Serializable {

	/**
	 * Keep this value fixed; changing it stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = 2142224151639355082L;

	/**
	 * bankId starts at -1 rather than null, so getBankId returns a non-null value unless null is
	 * set explicitly.
	 */
	private Long bankId = -1L; // 银行ID

	private String bankCode = "";// 银行编号

	private String bankName = ""; // 银行名称

	private String inCardHolder = ""; // 持卡人姓名

	/**
	 * The amount is held as text, while fee and proMoney are ints. All string fields start empty,
	 * not null.
	 */
	private String payMoney = ""; // 转账金额

	private String inCardNum = "";// 转入卡卡号

	private int fee = 0;// 手续费

	private int proMoney = 0;// 到帐金额

	@Override
	public String toString() {
		// Logs show this class as BankModel and show proMoney under the label proPrice.
		return "BankModel [bankId=" + bankId + ", bankCode="
				+ bankCode + ", bankName=" + bankName + ", inCardHolder="
				+ inCardHolder + ", payMoney=" + payMoney
				+ ", inCardNum=" + inCardNum
				+ ", fee=" + fee + ", proPrice=" + proMoney + "]";
	}

	/**
	 * @param bankId the bankId to set
	 */
	public void setBankId(Long bankId) {
		this.bankId = bankId;
	}

	/**
	 * @return the bankId
	 */
	public Long getBankId() {
		return bankId;
	}

	/**
	 * @param bankCode the bankCode to set
	 */
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	/**
	 * @return the bankCode
	 */
	public String getBankCode() {
		return bankCode;
	}

	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @param inCardHolder the inCardHolder to set
	 */
	public void setInCardHolder(String inCardHolder) {
		this.inCardHolder = inCardHolder;
	}

	/**
	 * @return the inCardHolder
	 */
	public String getInCardHolder() {
		return inCardHolder;
	}

	/**
	 * @param payMoney the payMoney to set
	 */
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	/**
	 * @return the payMoney
	 */
	public String getPayMoney() {
		return payMoney;
	}

	/**
	 * @param inCardNum the inCardNum to set
	 */
	public void setInCardNum(String inCardNum) {
		this.inCardNum = inCardNum;
	}

	/**
	 * @return the inCardNum
	 */
	public String getInCardNum() {
		return inCardNum;
	}

	/**
	 * @param fee the fee to set
	 */
	public void setFee(int fee) {
		this.fee = fee;
	}

	/**
	 * @return the fee
	 */
	public int getFee() {
		return fee;
	}

	/**
	 * @param proMoney the proMoney to set
	 */
	public void setProMoney(int proMoney) {
		this.proMoney = proMoney;
	}

	/**
	 * @return the proMoney
	 */
	public int getProMoney() {
		return proMoney;
	}
}
