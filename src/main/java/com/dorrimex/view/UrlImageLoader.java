package com.dorrimex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;

/**
 * Never uses a cache. It sends code 2 to show the spinner, then code 1 with the fetched bitmap.
 */
final class UrlImageLoader implements Runnable {
  private LoadImageView view;
  private final String imageKey;
  private final Activity activity;
  
  UrlImageLoader(LoadImageView view, String imageKey, Activity activity) {
    this.view = view;
    this.imageKey = imageKey;
    this.activity = activity;
  }
  
  public final void run() {
      Message msg = view.handler.obtainMessage(2);
      view.handler.sendMessage(msg);      
      Bitmap bitmap=view.getBitmap(imageKey,activity);	
      Message msg3 = view.handler.obtainMessage(1,bitmap);
      view.handler.sendMessage(msg3);
  }
}
