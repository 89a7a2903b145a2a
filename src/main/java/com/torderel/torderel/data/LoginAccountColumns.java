/*
 * Column projection for loginAccountsTable, with the names and order of its CREATE statement, so a
 * position in the array matches the cursor index.
 */
package com.torderel.torderel.data;

import android.provider.BaseColumns;

public class LoginAccountColumns implements BaseColumns {
	public static final String[] columns = new String[] {
		_ID,
		"accountUser",
		"accountPassword",
		"accountRemembered",
		"accounttime",
		"name",
		"mobile",
		"province",
		"city",
		"address"
	};
}
