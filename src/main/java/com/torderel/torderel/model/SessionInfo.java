/*
 * Holds a logged-in account's id, user name, phone number and time as plain values. It also
 * supplies the preferences key under which the remaining count is stored.
 */
package com.torderel.torderel.model;

public class SessionInfo {

	/** Preferences key of the remaining bound-card warnings (PaymentResultsActivity). */
	public static String getPreferenceKey() {
		// A literal returned on each call, so every caller reads and writes the same preferences
		// entry.
		return "remainCount";
	}

	private int accountId;

	private String userName;

	private String phoneNum;

	private String time;

	public String getUserName() {
		return userName;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Concatenates all four fields; an unset string prints as "null" and an unset accountId as 0.
	 */
	public String toString() {
		return "ID: " + accountId + " User: " + userName + " phoneNum: "
				+ phoneNum + " time: " + time;
	}
}
