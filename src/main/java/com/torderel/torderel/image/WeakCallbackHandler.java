/*
 * Handler that holds its listener only through a WeakReference and passes each message to it on
 * the handler's looper thread; once the listener is collected, messages are dropped.
 */
package com.torderel.torderel.image;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler {

	private WeakReference<MessageListener> callback;
    // 需要实现一个有参数构造函数 
    public WeakCallbackHandler(MessageListener callback) {
        this.callback = new WeakReference<MessageListener>(callback);
    }
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);
        if (null != callback) {
			MessageListener listener = callback.get();
			if (null != listener) {
				listener.onMessage(msg);
			}
		}
    } 
}
