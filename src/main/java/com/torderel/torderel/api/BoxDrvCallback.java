/*
 * Callback contract for raw driver bytes, timeouts and numbered errors.
 */
package com.torderel.torderel.api;

public interface BoxDrvCallback {
	void onReceive(byte[] data);
	void onTimeout();
	void onError(int i, String msg);
}
