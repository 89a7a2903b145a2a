/*
 * Receives each message a WeakCallbackHandler delivers on its thread.
 */
package com.torderel.torderel.image;

import android.os.Message;

public interface MessageListener{
	public void onMessage(Message msg);
}
