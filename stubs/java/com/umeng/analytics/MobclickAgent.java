package com.umeng.analytics;

import android.content.Context;

import com.umeng.a.a_2;

/**
 * Stand-in for the Umeng analytics agent's public class, which can't be had. Hands on to the
 * a_2 stand-in: nothing is sent, calls are only logged.
 */
public class MobclickAgent {

	public static void c(Context context) {
		a_2.c(context);
	}

	public static void onPause(Context context) {
		a_2.a(context);
	}

	public static void onResume(Context context) {
		a_2.b(context);
	}

	public static void onEvent(Context context, String event, String label) {
		a_2.a(context, event, label);
	}
}
