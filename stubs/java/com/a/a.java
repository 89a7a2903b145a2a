package com.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the payment plug-in's entry (obfuscated class com.a.a), a billing service that can't
 * be had. It opens the PluginPayActivity stand-in for the order, which pays nothing and answers
 * through the "pay_result" extra: "fail" for an order, "cancel" without one. Only a test's own
 * call to setAnswerForTest may set another answer.
 */
public class a {

	static final int REQUEST_CODE = 10;

	static String answer = "fail";

	/** For tests only: the answer the plug-in gives for an order. */
	public static void setAnswerForTest(String payResult) {
		answer = payResult;
	}

	/** Starts the payment of order tn; answers -1 when the plug-in is not there, else 0. */
	public static int a(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, PluginPayActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			return -1;
		}
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
