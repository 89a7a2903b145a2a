/*
 * Driver contract: initialise with a context, register a callback, open, send, close.
 */
package com.torderel.torderel.api;

import android.content.Context;

public interface BoxDrvInterface {
	void initDriver(Context context);
	void register(BoxDrvCallback callback);
	void unregister();
	boolean checkAndOpenDevice();
	boolean send(byte[] data);
	void closeDevice();
}
