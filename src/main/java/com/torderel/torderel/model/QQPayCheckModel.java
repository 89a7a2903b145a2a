/*
 * Holds the four string fields of a top-up check result plus a raw string array, each filled by
 * setters after the empty constructor.
 */
package com.torderel.torderel.model;

public class QQPayCheckModel {

	private String topUpNum;
	private String serialNum;
	private String settlementDate;
	private String referenceNo;
	String[] 		result;
	
	public QQPayCheckModel(){
	}
	
	public void setTopUpNum(String topUpNum){
		this.topUpNum = topUpNum;
	}
	
	public String getTopUpNum(){
		return topUpNum;
	}
	
	public void setSerialNum(String serial){
		this.serialNum = serial;
	}
	
	public String getSerialNum(){
		return serialNum;
	}
	
	public void setSettlementDate(String date){
		this.settlementDate = date;
	}
	
	public String getSettlementDate(){
		return settlementDate;
	}
	
	public void setReferenceNo(String no){
		this.referenceNo = no;
	}
	
	public String getReferenceNo(){
		return referenceNo;
	}
	
	/**
	 * Keeps the caller's array reference itself, so later changes to that array show through
	 * getResult.
	 */
	public void setResult(String[] second){
		result = second;
	}
	public String[] getResult(){
		return result;
	}
	
	/**
	 * The result array is left out of this text, and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "[topUpNum=" + topUpNum + ", serialNum="
                + serialNum + ", settlementDate=" + settlementDate
                + ", referenceNo=" + referenceNo + "]";
	}

}
