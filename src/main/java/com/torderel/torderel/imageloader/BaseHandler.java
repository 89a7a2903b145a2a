/*
 * Forwards each message this handler receives to a callback held only weakly, so the handler never
 * keeps the callback alive.
 */
package com.torderel.torderel.imageloader;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseHandler extends Handler {
	
	private WeakReference<HandlerCallBack> mCallBack;
	
	public BaseHandler(HandlerCallBack callBack){
		mCallBack = new WeakReference<HandlerCallBack>(callBack);
		
	}

	public interface HandlerCallBack {
		void handlerCallBack(Message msg);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A cleared reference means the callback was collected, and the message is dropped.
		HandlerCallBack callBack = mCallBack.get();
		if(callBack != null){
			callBack.handlerCallBack(msg);
		}
	}

}
