/*
 * Sets up a tipped-credit screen holding a WebView: onCreate sets the layout, binds the views,
 * then startLoading sets the title, shows a progress dialog and starts TipCreditLoadTask on a new
 * thread.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

public class TipCreditActivity extends BaseActivity {

	private TextView titleView;

	WebView webView;

	Handler loadHandler;

	private void handleBoxError() {

	}

	private void bindViews() {
		// title
		titleView = (TextView) findViewById(R.id.title_text);
		webView = (WebView) findViewById(R.id.tip_credit_webview);

	}

	/**
	 * loadHandler exists before the worker thread starts; progressDialog and showProgress come
	 * from BaseActivity, and zoom controls and scroll bar style are set only after the thread has
	 * started.
	 */
	private void startLoading() {
		loadHandler = new TipCreditHandler(this);
		// 设置title
		titleView.setText(R.string.tipped_credit);
		progressDialog = showProgress(getString(R.string.loading_data));
		progressDialog.show();
		new Thread(new TipCreditLoadTask(this)).start();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews looks up views in it.
		setContentView(R.layout.tipped_credit);
		// 初始化view
		bindViews();
		// 设置标题并加载数据
		startLoading();
		handleBoxError();

	}

}
