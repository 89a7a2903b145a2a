/*
 * Loads the native DeepGuard library once when the class is first used; both methods are
 * implemented in that library.
 */
package com.torderel.torderel.appauth;

import android.content.Context;

import java.nio.ByteBuffer;

public class AppAuth {

	static {
		System.loadLibrary("DeepGuard");
	}
	
	
	public native int sign(Context context, ByteBuffer buffer, ByteBuffer buffer2);
	
	public native int detect(Context context, int  detectCode, int  status);
}
