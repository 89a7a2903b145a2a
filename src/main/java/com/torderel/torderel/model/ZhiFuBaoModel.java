package com.torderel.torderel.model;

import java.io.Serializable;

/**
 * @ClassName USER域 ZhiFuBaoModel
 * @Description: 充值卡充值——返回实体信息
 */
public class ZhiFuBaoModel implements Serializable {

	/**
	 *  check late pay number
	 *  check phone number
	 *  check process money 
	 *  check account amoumt
	 */
	private static final long serialVersionUID = -1940206355265752935L;
	// 刷入总额
	private String payMoeny = "";
	// 手机号码
	private String mobile = "";
	// 手续费
	private int fee = -1;
	// 实际支付
	private int proPrice = -1;

	/**
	 * The value is stored into payMoeny, whose name differs from the accessor name. The serialized
	 * form uses the field name.
	 */
	public void setPayMoney(String payMoeny) {
		this.payMoeny = payMoeny;
	}

	public String getPayMoney() {
		return payMoeny;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * fee and proPrice start at -1, so -1 means not yet set and 0 is a real value. The String
	 * fields start empty, not null.
	 */
	public void setFee(int fee) {
		this.fee = fee;
	}

	public int getFee() {
		return fee;
	}

	public void setProprice(int proPrice) {
		this.proPrice = proPrice;
	}

	public int getProprice() {
		return proPrice;
	}
}
