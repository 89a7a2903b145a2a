/*
 * Watches page loads in WAPActivity's WebView. A finished page closes the progress dialog, and
 * links in the app's own scheme are handed to the activity instead of being loaded.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WapWebViewClient extends WebViewClient {

	WapWebViewClient(WAPActivity wapactivity) {
		super();
		activity = wapactivity;
	}

	public void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		// Any exception from dismiss is swallowed, so a page finish with no dialog to close cannot
		// break the callback.
		try {
			activity.progressDialog.dismiss();
		} catch (Exception e) {
			// ignore
		}
	}

	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
	}

	/**
	 * Links match the scheme exactly, ignoring case. Each known link sets loadState and a message
	 * code for handleLinkAction.
	 */
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		boolean flag = false;
		Message message = new Message();
		// The plugbox and authbox links both set loadState to 1 but send different what codes, 1
		// and 2.
		if (s.equalsIgnoreCase("openiboxpayapp://adwaptologin")) {
			message.what = 0;
			activity.loadState = 0;
		} else if (s.equalsIgnoreCase("openiboxpayapp://adwaptoplugbox")) {
			message.what = 1;
			activity.loadState = 1;
		} else if (s.equalsIgnoreCase("openiboxpayapp://adwaptoauthbox")) {
			message.what = 2;
			activity.loadState = 1;
		} else if (s.equalsIgnoreCase("openiboxpayapp://exitadwap")) {
			message.what = 3;
			activity.loadState = 3;
		} else if (s.equalsIgnoreCase("openiboxpayapp://openboxpurchase")) {
			message.what = 4;
			activity.loadState = 4;
		} else {
			// Any other URL resets loadState to 0 and returns false, so the WebView loads it
			// itself and handleLinkAction is not called.
			activity.loadState = 0;
			return flag;
		}
		activity.handleLinkAction(message);
		flag = true;
		return flag;
	}

	final WAPActivity activity;
}
