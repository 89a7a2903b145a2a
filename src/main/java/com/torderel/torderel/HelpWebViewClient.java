/*
 * Handles HelpActivity's WebView. The suggestion scheme opens SuggestionActivity, any URL
 * containing tel: opens the dialer, and other URLs return false so the WebView loads them itself.
 * When a page finishes, the activity's loading dialog is dismissed.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equalsIgnoreCase("openiboxpaysuggestion://iboxpaysuggestion")) {

			activity.startActivity(new Intent(activity,
					SuggestionActivity.class));
		} else if (url.contains("tel:")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			activity.startActivity(intent);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Failures from the dismiss are swallowed, such as a loadingDialog that is null.
		try {
			activity.loadingDialog.dismiss();
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
