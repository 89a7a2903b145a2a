package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the chat app SDK's API factory (obfuscated class e), which can't be had: makes the
 * b stand-in for an app id.
 */
public class e {

	public static b a(Context context, String appId) {
		return new b(context, appId);
	}
}
