package com.torderel.torderel.util;

import android.content.Context;

/**
 * Older name of DialogHelper's toast, kept for its caller.
 */
public class AlertUtil {

	public static void showToast(Context context, int resId) {
		DialogHelper.showToast(context, resId);
	}
}
