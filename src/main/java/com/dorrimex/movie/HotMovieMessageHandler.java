/*
 * Handles only messages whose what is 10, passing msg.obj as a String to the activity's changeCity
 * on the thread whose looper this handler was created on; other messages are ignored.
 */
package com.dorrimex.movie;

import android.os.Handler;
import android.os.Message;

final class HotMovieMessageHandler extends Handler {

	private HotMovieActivity activity;

	HotMovieMessageHandler(final HotMovieActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 10:
			activity.changeCity((String) msg.obj);
			break;
		}
	}

}
