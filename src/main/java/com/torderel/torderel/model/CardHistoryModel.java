/*
 * Keeps one card record from a member's transaction history: card number, type, holder, the
 * opening bank's id, name and abbreviation, and the row it occupies in a list view. Each getter
 * and setter reads or writes one field with no checks, so nulls and any int value are stored as
 * given.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

/**
 * 交易时卡历史记录Model
 *
 * 
 * 
 */
public class CardHistoryModel implements Serializable {

	/**
	 * Deserialization needs this value to match the one in the serialized stream.
	 */
	private static final long serialVersionUID = 532479657346631087L;

	/**
	 * Primitive, so a member id that was never set reads as 0.
	 */
	private long mMemberId;

	private String mCardNum;
	private int mCardType;
	private String mCardholder;
	private String mBankAbbrev; // 开户行简称
	/**
	 * Boxed, so it stays null until setBankId is called.
	 */
	private Long mBankId; // 开户行Id
	private String mBankName; // 开户行名称
	/**
	 * Left out of toString, unlike the other fields.
	 */
	private int mListViewPosition;

	@Override
	public String toString() {
		return "CcardHistoryModel [mMemberId=" + mMemberId + ", mCardNum="
				+ mCardNum + ", mCardType=" + mCardType + ", mCardholder="
				+ mCardholder + ", mBankAbbrev=" + mBankAbbrev + ", mBankId="
				+ mBankId + ", mBankName=" + mBankName
				+ "]";
	}

	public long getMemberId() {
		return mMemberId;
	}

	public void setMemberId(long mMemberId) {
		this.mMemberId = mMemberId;
	}

	public String getCardNum() {
		return mCardNum;
	}

	public void setCardNum(String mCardNum) {
		this.mCardNum = mCardNum;
	}

	public int getCardType() {
		return mCardType;
	}

	public void setCardType(int mCardType) {
		this.mCardType = mCardType;
	}

	public String getCardholder() {
		return mCardholder;
	}

	public void setCardholder(String mCardholder) {
		this.mCardholder = mCardholder;
	}

	public String getBankAbbrev() {
		return mBankAbbrev;
	}

	public void setBankAbbrev(String mBank) {
		this.mBankAbbrev = mBank;
	}
	
	/**
	 * @return the bankId
	 */
	public Long getBankId() {
		return mBankId;
	}

	/**
	 * @param mBankId
	 *            the bankId to set
	 */
	public void setBankId(Long mBankId) {
		this.mBankId = mBankId;
	}
	
	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return mBankName;
	}

	/**
	 * @param mBankName
	 *            the bankName to set
	 */
	public void setBankName(String mBankName) {
		this.mBankName = mBankName;
	}

	public int getListViewPosition() {
		return mListViewPosition;
	}

	public void setListViewPosition(int mListViewPosition) {
		this.mListViewPosition = mListViewPosition;
	}

}
