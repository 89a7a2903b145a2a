/*
 * Drives the partner web page inside ParterWapActivity. It hides the activity's progress when a
 * page finishes and closes the activity on a load error. It also intercepts every link so that it
 * can route custom-scheme and tel URLs itself.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;

// webView client的工作类,注意网页的url跳转
class ParterWapWebViewClient extends WebViewClient {
	final ParterWapActivity activity;

	ParterWapWebViewClient(ParterWapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissProgress();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
		// On any load error the user sees the network message and the activity closes, so no error
		// page stays on screen.
		activity.showMessage(R.string.exception_network);
		activity.dismissProgress();
		activity.finish();
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                          String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStub.logMessage("url:" + url);
		// Progress is reset before the optional progress dialog is shown for the new navigation.
		activity.dismissProgress();
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
		// Only the first 30 characters are compared, which is exactly the length of each
		// custom-scheme prefix below. A URL of 30 or more characters that matches neither prefix
		// is loaded in the WebView.
		if (CommonUtils.isValidString(url) && url.length() >= 30) {
			String subUrl = url.substring(0, 30);

			if (subUrl.equalsIgnoreCase("openiboxpayapp://iboxpayapppay")) {
				Intent i = new Intent(activity, ParterRequestWapActivity.class);
				i.setData(Uri.parse(url));
				activity.startActivity(i);
				activity.dismissProgress();
			} else if (subUrl
					.equalsIgnoreCase("openiboxpayapp://exitparterwap")) {
				activity.finish();
			} else {
				view.loadUrl(url);
			}

		} else if (CommonUtils.isValidString(url) && url.length() >= 3
				&& url.substring(0, 3).equalsIgnoreCase("tel")) {
			// tel URLs open the dialer; other short URLs are loaded
			// in the page.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			activity.dismissProgress();
		} else {
			view.loadUrl(url);
		}
		// Returning true stops the WebView's own loading, so a URL reaches the page only through
		// the loadUrl calls above.
		return true;
	}
	

}
