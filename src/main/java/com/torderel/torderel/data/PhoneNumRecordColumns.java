/*
 * Column projection for PhoneNumRecordTable, with the same names and order as its CREATE
 * statement.
 */
package com.torderel.torderel.data;

import android.provider.BaseColumns;

public class PhoneNumRecordColumns implements BaseColumns {
	public static final String[] columns = new String[] {
		_ID,
		"accountUser",
		"phoneNumber",
		"phoneNumberTime"
		
	};
}
