package com.torderel.torderel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings file (login state, account, upgrade flags, notices).
 */
public class AppPreferences {

	public static final String NAME = "torderel";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
