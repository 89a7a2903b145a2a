/*
 * Column projection for recordlistTable in onCreate order; goodsName, the last entry, is the
 * column onUpgrade adds from version 9.
 */
package com.torderel.torderel.data;

import android.provider.BaseColumns;

public class RecordListColumns implements BaseColumns {
	public static final String[] columns = new String[] {
		_ID,
		"ordSerial",
		"ordTime",
		"ordTitle",
		"merId",
		"merName",
		"proId",
		"proName",
		"ordMoney",
		"ordType",
		"ordResult",
		"UserAccount",
		"goodsName"
	};
}
