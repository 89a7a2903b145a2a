/*
 * Shows one help page in a WebView under a titled header, opening a progress dialog before the
 * load starts. The WebView gets a HelpWebViewClient built with this activity, which can reach the
 * package-visible loadingDialog. The back key steps back through the page history, and only leaves
 * the screen with a slide animation when there is no history left.
 */
package com.torderel.torderel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class HelpActivity extends BaseActivity {
	private TextView titleView;
	private WebView webView;
	ProgressDialog loadingDialog;

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.header_title);
		webView = (WebView) findViewById(R.id.webview);
	}

	/**
	 * Depends on bindViews having run first, since titleView and webView are both used here.
	 */
	private void loadHelpPage() {
		titleView.setText(R.string.help_title);
		loadingDialog = showProgress(getString(R.string.loading));
		loadingDialog.show();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Skipping the cache makes each visit fetch the page from the network again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.loadUrl("http://www.vendor.example/3g/help1.html");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
		setContentView(R.layout.help_main);

		bindViews();
		loadHelpPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Checking for repeat count 0 means a held back key steps back only once, on its first
			// press, instead of running through the whole history.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0 && webView.canGoBack()) {
				this.webView.goBack();
				return true;
			} else {
				// After finish, control still falls through to super.onKeyDown with the same key
				// event.
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_left);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
