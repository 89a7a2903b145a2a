/*
 * Dismisses the goods page's loading dialog once the web page finishes loading.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodsInfoWebViewClient extends WebViewClient {
	final GoodsInfoActivity activity;

	GoodsInfoWebViewClient(GoodsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		// Any exception from dismiss, a null loadingDialog included, is caught and ignored, so a
		// page that finishes late cannot crash the screen.
		try {
			activity.loadingDialog.dismiss();
		} catch (Exception localException) {
		}
	}

	@Override
	public void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		// Only calls the superclass, so nothing is done when a page starts.
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}
}
