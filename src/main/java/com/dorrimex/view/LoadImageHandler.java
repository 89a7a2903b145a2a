/*
 * Switches a LoadImageView between its progress bar and its image, on the handler's looper thread,
 * according to messages sent by the loader runnables.
 */
package com.dorrimex.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class LoadImageHandler extends Handler {
	private LoadImageView view;
	LoadImageHandler(LoadImageView view) {
		this.view=view;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 2 means a load has started, so only the progress bar shows.
		case 2:
				view.progressBar.setVisibility(View.VISIBLE);
				view.imageView.setVisibility(View.GONE);
				break;
		// Message 1 carries the Bitmap itself in obj.
		case 1:
				view.progressBar.setVisibility(View.GONE);
				view.imageView.setVisibility(View.VISIBLE);
				view.imageView.setImageBitmap((Bitmap) msg.obj);
				break;				
		// Message 3 carries a list holding the movie and then the bitmap, so index 1 is the image.
		case 3:			
				view.progressBar.setVisibility(View.GONE);
				List list=(ArrayList) msg.obj;
				view.imageView.setVisibility(View.VISIBLE);
				view.imageView.setImageBitmap((Bitmap) list.get(1));
				break;				
		}
	}
}
