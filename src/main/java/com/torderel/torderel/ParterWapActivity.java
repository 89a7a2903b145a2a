/*
 * Shows partner web pages in a WebView. loadPage picks the URL. A callbackUrl extra is loaded as
 * given. Otherwise, if BaseActivity has a merchant, a URL is built from the parter_wap_host extra
 * plus the merchant's id, a generated order number and the token; with no merchant the screen goes
 * to login. A static instance points at the live screen until onDestroy. Back steps through
 * WebView history before leaving, and a single menu item closes the screen.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import java.util.TreeMap;

public class ParterWapActivity extends BaseActivity {
    public static ParterWapActivity instance;
	private WebView webView;
	private TextView titleView;
	private String exitMenuTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parter_wap);
		initViews();
		loadPage();
	}
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.paerter_wap_without_user_wv);
	    titleView = (TextView) findViewById(R.id.text_view_title);
	}

	private void loadPage() {
		// The title shows AppState.lastPhone when valid; otherwise the whole title frame is
		// hidden, not just emptied.
		if (CommonUtils.isValidString(AppState.lastPhone)) {
			titleView.setText(AppState.lastPhone);
		} else {
			((FrameLayout) findViewById(R.id.parter_wap_title_fl))
				.setVisibility(View.GONE);
		}
		// 显示进度条
		progressDialog = DialogHelper.showProgressDialog(this, getString(R.string.webview_loading_url));
		// Shown before any loading starts; the early-exit and login branches below dismiss it
		// themselves.
		progressDialog.show();
		
		// 设定webview的参数
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		webView.setWebViewClient(new ParterWapWebViewClient(this));
		
		// 通过Intent来完成对于URL参数的提取
		String callbackUrl = getIntent().getStringExtra("callbackUrl");
		if (CommonUtils.isValidString(callbackUrl)) {
			webView.loadUrl(callbackUrl);
		} else if (merchant != null) {
			String merchantId = merchant.getUserId();
			String randomStr = merchant.getToken();
			String parterWapHost = getIntent().getStringExtra("parter_wap_host");
			// All three values are needed to build the partner URL; if any is invalid the screen
			// shows an error and closes.
			if (!CommonUtils.isValidString(merchantId) || !CommonUtils.isValidString(randomStr)
					|| !CommonUtils.isValidString(parterWapHost)) {
				showMessage(R.string.error_got_history_order_info);
				dismissProgress();
				finish();
				return;
			}
			// The map iterates its keys in sorted order: token, torderel_id, torderel_user_id.
			TreeMap<String, String> paramMap = new TreeMap<String, String>();
			paramMap.put("torderel_user_id", merchantId);
			paramMap.put("torderel_id", CommonUtils.generateOrderNo());
			paramMap.put("token", randomStr);
			String parterUrl = CommonUtils.joinUrl(parterWapHost, CommonUtils.buildQueryString(paramMap));
			webView.loadUrl(parterUrl);
		} else {
			// 没有商户信息时切换到登录页面
			dismissProgress();
			goToLogin();
		}
		// 获取点击后退键之后的菜单的显示文字
		exitMenuTitle = getIntent().getStringExtra("parter_wap_exit_menu");
	    instance = this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (CommonUtils.isValidString(exitMenuTitle)) {
			// Both labels use item id 1, the only id onOptionsItemSelected acts on.
			menu.add(0, 1, 1, String.format(getString(R.string.parter_wap_back_menu_prefix), exitMenuTitle));
		} else {
			menu.add(0, 1, 1, R.string.parter_wap_back_menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//处理MENU点击事件  
	    switch (item.getItemId()) {  
	    case 1:  
	    	dismissProgress();
	    	finish();
	        break;
	    } 
	    // Returns true for every item, so the superclass never handles menu selections.
	    return true;
	}

	/**
	 * 监控点击返回键的处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of Back is checked; if the page has history it goes back and the
		// event is consumed, otherwise normal handling closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (webView.canGoBack()) { // 是否已无历史记录信息
				webView.goBack(); // 返回前一个页面
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
