/*
 * Turns an image download for LoginActivity into handler messages. When
 * CommonUtils.isResultPresent reports a result for the bitmap and headers, message 1011 is sent
 * with no payload; otherwise message 1006 carries the decoded bitmap. The width and height go to
 * BitmapResponseHandler.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;

import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.BitmapResponseHandler;
import com.torderel.torderel.util.CommonUtils;

import org.json.JSONObject;

class CaptchaResponseCallback extends BitmapResponseHandler {
	
	final LoginActivity activity;
	
	CaptchaResponseCallback(LoginActivity activity, int width, int height) {
		super(width, height);
		this.activity = activity;
	}

	@Override
	public void onBitmapResponse(Request request, Bitmap b, JSONObject hd) {
		if (CommonUtils.isResultPresent(b, hd)) {
			activity.handler.sendEmptyMessage(1011);
		} else {
			activity.handler.obtainMessage(1006, b).sendToTarget();
		}
	}
}
