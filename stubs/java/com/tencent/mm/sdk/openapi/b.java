package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the chat app SDK's API (obfuscated class b), which can't be had. Whether the chat
 * app is installed comes from the PackageManager. The SDK's protocol with the chat app is not
 * rebuilt: registering and sending hand nothing on, and sending answers false (nothing sent).
 */
public class b {

	private static final String CHAT_APP_PACKAGE = "com.tencent.mm";

	private final Context context;

	b(Context context, String appId) {
		this.context = context;
	}

	/** Whether the chat app is installed. */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(CHAT_APP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Registers the app id with the chat app: answers whether the app is there to register with. */
	public boolean a(String appId) {
		return a();
	}

	/** Sends a message request: nothing is sent. */
	public boolean a(d request) {
		return false;
	}
}
