package com.torderel.torderel.model;

/**
 * 获取订单流水号
 * 
 * 
 * 
 */
public class GoodsOrderModel {

	private String orderSerialRandom;// 订单流水号

	/**
	 * Both fields stay null until set, and toString prints them as the text null.
	 */
	private String tn; // 银联用Tn码

	@Override
	public String toString() {
		return "[orderSerialRandom=" + orderSerialRandom + ", tn=" + tn + "]";
	}

	/**
	 * @param orderSerialRandom
	 *            the orderSerialRandom to set
	 */
	public void setOrderSerialRandom(String orderSerialRandom) {
		this.orderSerialRandom = orderSerialRandom;
	}

	/**
	 * @return the orderSerialRandom
	 */
	public String getOrderSerialRandom() {
		return orderSerialRandom;
	}

	/**
	 * @param tn
	 *            the tn to set
	 */
	public void setTn(String tn) {
		this.tn = tn;
	}

	/**
	 * @return the tn
	 */
	public String getTn() {
		return tn;
	}

}
