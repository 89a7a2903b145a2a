/*
 * Drives LoadingWebDialog from its WebView's events. A finished page reveals the content and
 * starts the confirm countdown, and a load error closes the dialog and notifies its callback. Link
 * taps are handled here instead of being loaded in the view.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DialogWebViewClient extends WebViewClient {

	final LoadingWebDialog dialog;

	DialogWebViewClient(LoadingWebDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Each finished page starts a new CountdownTimer. Any exception from these view calls is
		// swallowed.
		try {
			dialog.loadingImage.setVisibility(View.GONE);
			dialog.contentLayout.setVisibility(View.VISIBLE);
			(new CountdownTimer(dialog, 5200, 1000)).start();
			dialog.dismissLoading();
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// callback is used without a null check, so setCallback must run before a URL is loaded.
		dialog.dismiss();
		dialog.callback.onError();
	}

	/**
	 * Returns true for every URL, so the WebView itself never follows a link. Only the suggestion
	 * scheme and any URL containing tel: lead to an action.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equalsIgnoreCase("openiboxpaysuggestion://iboxpaysuggestion")) {
			dialog.context.startActivity(new Intent(dialog.context,
					SuggestionActivity.class));
		} else if (url.contains("tel:")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			dialog.context.startActivity(intent);
		}
		return true;
	}
}
