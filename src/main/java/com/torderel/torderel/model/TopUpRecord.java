/*
 * Holds one top-up record parsed from JSON by fromJson, which fills the top-up number, terminal
 * serial number, settlement date and reference number, all as strings.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class TopUpRecord {

	private String topUpNum; // 充值号码

	/**
	 * Package-private and not filled by fromJson; only setTopUpNumList assigns it, and toString
	 * leaves it out.
	 */
	String[] topUpNumList;

	private String serialNum; // 终端序列号

	private String settlementDate; // 入账时间

	private String referenceNo; // 系统参考号

	/**
	 * Returns null for a null object. Every value, the date included, is read as a string, so no
	 * date parsing or checking happens here.
	 */
	public static TopUpRecord fromJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			return null;
		}
		TopUpRecord model = new TopUpRecord();
		model.setTopUpNum(JsonUtil.optString(jsonObj, "topUpNum"));
		model.setSerialNum(JsonUtil.optString(jsonObj, "serialNum"));
		model.setSettlementDate(JsonUtil.optString(jsonObj, "settlementDate"));
		model.setReferenceNo(JsonUtil.optString(jsonObj, "referenceNo"));
		return model;
	}

	public String getTopUpNum() {
		return topUpNum;
	}

	public void setTopUpNum(String topUpNum) {
		this.topUpNum = topUpNum;
	}

	public void setTopUpNumList(String[] topUpNumList) {
		this.topUpNumList = topUpNumList;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getSettlementDate() {
		return settlementDate;
	}

	public void setSettlementDate(String settlementDate) {
		this.settlementDate = settlementDate;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	@Override
	public String toString() {
		// Omits topUpNumList, so two records that differ only in that array print the same.
		return "[topUpNum=" + topUpNum + ", serialNum=" + serialNum
				+ ", settlementDate=" + settlementDate + ", referenceNo="
				+ referenceNo + "]";
	}
}
