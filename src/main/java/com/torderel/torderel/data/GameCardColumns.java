/*
 * Column projection for GameCardTable, in the order DatabaseHelper creates them.
 */
package com.torderel.torderel.data;

import android.provider.BaseColumns;

public class GameCardColumns implements BaseColumns {
	public static final String[] columns = new String[] {
		_ID,
		"indexFlg",
		"cardId",
		"cardName"
	};
}
