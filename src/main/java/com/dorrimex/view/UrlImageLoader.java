/*
 * Background job that loads an image from a URL through the view and reports to the view's
 * handler: message 2 before the load, then message 1 carrying the bitmap.
 */
package com.dorrimex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;

final class UrlImageLoader implements Runnable {
  private LoadImageView view;
  private final String url;
  private final Activity activity;
  
  UrlImageLoader(LoadImageView view, String url, Activity activity) {
    this.view = view;
    this.url = url;
    this.activity = activity;
  }
  
  public final void run() {
      Message msg = view.handler.obtainMessage(2);
      view.handler.sendMessage(msg);      
      // This thread blocks until getBitmap returns, and the handler then shows whatever bitmap was
      // returned.
      Bitmap bitmap=view.getBitmap(url,activity);	
      Message msg3 = view.handler.obtainMessage(1,bitmap);
      view.handler.sendMessage(msg3);
  }
}
