package com.torderel.torderel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Other name of AppPreferences (the same file).
 */
public class Preferences {

	public static SharedPreferences get(Context context) {
		return AppPreferences.getPreferences(context);
	}
}
