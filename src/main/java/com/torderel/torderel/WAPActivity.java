/*
 * Shows a remote page in a WebView whose address is built from intent extras, the merchant token
 * and the terminal id. onCreate binds the views, then initWebView reads the extras, logs an
 * analytics event, sets up the WebView and calls loadPage. loadPage shows a progress dialog,
 * clears the WebView and loads the built URL. loadState decides whether a later bind or activity
 * result reloads the page. handleLinkAction turns message codes into app actions.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;
import com.umeng.analytics.MobclickAgent;

public class WAPActivity extends BaseActivity {
	private WebView webView;
	private TextView titleView;

	private String baseUrl;
	private String adId;

	/**
	 * Only tested here, against 0, 1 and 2; this class never changes it from 0.
	 */
	int loadState = 0;

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		this.webView = (WebView) findViewById(R.id.wap_wv);
	}

	/**
	 * Maps message codes to actions and ignores codes that are not listed. For code 1011, msg.obj
	 * must be a String; the progress dialog is closed before that text is shown.
	 */
	final void handleLinkAction(Message msg) {
		switch (msg.what) {
		case 0:
			ensureLoggedIn();
			break;
		case 1:
			checkDeviceReady();
			break;
		case 2:
			showAlert(R.drawable.alert_failure, R.string.exchange_network_slow);
			break;
		case 3:
			finish();
			break;
		case 4:
			Intent actPur = new Intent(this, GoodsPurchaseActivity.class);
			startActivity(actPur);
			break;
		case 1011:
			this.dismissProgress();
			showMessageText((String) msg.obj);
			break;
		}
	}

	private void initWebView() {
		baseUrl = getIntent().getStringExtra("wapparam");
		String adTitle = getIntent().getStringExtra("adTitle");
		adId = getIntent().getStringExtra("adId");
		if (CommonUtils.isValidString(adTitle)) {
			titleView.setText(adTitle);
		}

		// Logged even when adTitle is absent, in which case String.format inserts "null" into the
		// text.
		MobclickAgent.onEvent(this, "home_ads", String.format(getString(R.string.home),
				adTitle));

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(false);
		this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// No cache combined with clearCache in loadPage means each load fetches the page again.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setAppCacheEnabled(false);
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.webView.setWebViewClient(new WapWebViewClient(this));

		loadPage();
	}

	/**
	 * Each segment falls back to "0" when its value is missing. Example: base "B/", adId "7", no
	 * merchant and terminal "T1" give "B/adId/7/token/0/boxId/T1/".
	 */
	private void loadPage() {
		if (webView != null) {
			progressDialog = showProgress(getString(R.string.refresh_content_hint));
			progressDialog.show();

			webView.clearCache(true);
			// History is cleared so the back key does not return to a page from an earlier load.
			webView.clearHistory();
			webView.clearView();

			String requestUrl = baseUrl + "adId/";
			if (CommonUtils.isValidString(adId)) {
				requestUrl = requestUrl + adId + "/";
			} else {
				requestUrl = requestUrl + "0/";
			}

			requestUrl = requestUrl + "token/";
			if (merchant != null
					&& CommonUtils.isValidString(merchant.getToken())) {
				requestUrl = requestUrl + merchant.getToken() + "/";
			} else {
				requestUrl = requestUrl + "0/";
			}

			requestUrl = requestUrl + "boxId/";
			if (CommonUtils.isValidString(DriverSession.getTerminalId())) {
				requestUrl = requestUrl + DriverSession.getTerminalId() + "/";
			} else {
				requestUrl = requestUrl + "0/";
			}

			LogStub.logMessage(requestUrl);
			webView.loadUrl(requestUrl);
		}
	}

	/**
	 * Reloads after a bind only when loadState is 1 or 2.
	 */
	@Override
	public void onBindSuccess() {
		super.onBindSuccess();
		if (loadState == 1 || loadState == 2) {
			loadPage();
		}
	}

	/**
	 * Only result code 77001 is handled, and it reloads only while loadState is 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 77001:
			if (loadState == 0) {
				loadPage();
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wap);
		bindViews();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the same event again with the title currently shown, which may be adTitle or the
		// layout's default.
		MobclickAgent.onEvent(this, "home_ads", String.format(getString(R.string.home),
				titleView.getText()));
		if (webView != null) {
			webView.clearCache(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				} else {
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			} else {
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
