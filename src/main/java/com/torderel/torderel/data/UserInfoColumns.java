/*
 * Column projections for userInfoTable; columns lists every column in onCreate order, so each
 * position matches a cursor index.
 */
package com.torderel.torderel.data;

import android.provider.BaseColumns;

public class UserInfoColumns implements BaseColumns {
	public static final String[] columns = new String[] {
		_ID, 
		"sesskey",
		"userId", 
		"userAccount", 
		"loginTime", 
		"userImg", 
		"userNick", 
		"userMob", 
		"userName", 
		"idCard", 
		"idFullCard",
		"userCity", 
		"userImgPath", 
		"token",
		"workKey",
		"userMail",
		"bankId",
		"bankName",
		"cardNum",
		"qrcodeUrl",
		"qrEmailImageUrl",
		"authDate"
	};
	
	/**
	 * Single-column projection for queries that need only the stored account.
	 */
	public static final String[] accountColumns = new String[] {
		"userAccount"
	};
}
