/*
 * Fetches a picture's bitmap off the UI thread and, once it is ready, notifies the activity's
 * handler with message 3.
 */
package com.dorrimex.movie;

import com.dorrimex.xml.model.Picture;

/**
 * 
 * 加载Bitmap线程类
 * 
 */
final class BitmapLoadThread extends Thread {
	
	private ShowImage2Activity activity;
	
	BitmapLoadThread(ShowImage2Activity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Captured before the blocking load; if index has changed by the time the load returns, no
		// message is sent.
		int index = activity.index;
		activity.bitmap = null;
		activity.bitmap = activity.imageLoader.getBitmap(
				((Picture) activity.pictures.get(activity.startIndex)).picpath,
				activity.imageSwitcher);
		if (activity.bitmap != null) {
			if (index == activity.index) {
				activity.mHandler.sendEmptyMessage(3);
			}
		}
	}
	
}
