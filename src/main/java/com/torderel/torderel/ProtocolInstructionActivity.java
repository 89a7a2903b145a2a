/*
 * Shows a help or agreement page in a WebView, chosen from the launching intent's flags. loadPage
 * maps each known flag value to a title and a page, and the "qrvisiting" extra also selects the QR
 * help page; any other value gets the default title and page with zoom controls off. A progress
 * dialog is shown before loading, and ProtocolWebViewClient receives this activity.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ProtocolInstructionActivity extends BaseActivity {
	
	private TextView titleView;
	private WebView webView;
	/**
	 * Stays 0 unless a known flag value matched; the second if-chain picks the page from it.
	 */
	private int pageType=0;
	
	private void initViews() {
		titleView=(TextView) findViewById(R.id.menu_title);
		webView=(WebView) findViewById(R.id.help_content);
	}

	private void loadPage() {
		// Compares the whole flags value for equality, so any extra flag bits set on the intent
		// make every match fail and the default page is used.
		if (getIntent().getFlags()==1001004) {
			pageType=1001004;
			titleView.setText(R.string.cashier_instuction);
		}else if (getIntent().getFlags()==1001023) {
			pageType=1001023;
			titleView.setText(R.string.trasfer_instruction);
		}else if (getIntent().getFlags()==1001053) {
			pageType=1001053;
			titleView.setText(R.string.zfb_instruction);	
		}else if (getIntent().getFlags()==1001020) {
			pageType=1001020;
			titleView.setText(R.string.protocol_purchase_instruction);	
		}else if (getIntent().getFlags()==210001) {
			pageType=210001;
			titleView.setText(R.string.interaction_mode_s2);
		}else if (getIntent().getFlags()==1001051||getIntent().getBooleanExtra("qrvisiting", false)) {
			pageType=1001051;
			titleView.setText(R.string.qr_pay_instruction);
		}else if (getIntent().getFlags()==1001055) {
			pageType=1001055;
			titleView.setText(R.string.advance_transfer_explain);
		}else if ( getIntent().getFlags()==1001010) {
			pageType=1001010;
			titleView.setText(R.string.qq_title);
		}else {
			titleView.setText(R.string.debit_help);
		}
		progressDialog = showProgress(getString(R.string.common_loading_msg));
		progressDialog.show();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Pages are fetched from the network on each load instead of from the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// WebView滚动条样式
		webView.setWebViewClient(new ProtocolWebViewClient(this));
		// A 0 here means no flag matched, so the default help page loads.
		if (pageType==0) {
			webView.loadUrl("http://www.vendor.example/mobile/creditpaymoney-mobile.html");
		}else if(pageType==1001053) {
			webView.loadUrl("http://www.vendor.example/mobile/zfb_explain.html");
		}else if(pageType==1001023) {
			webView.loadUrl("http://www.vendor.example/mobile/transfer.html");
		}else if(pageType==1001020) {
			webView.loadUrl("http://www.vendor.example/mobile/purchase-agreement.html");
		}else if(pageType==210001) {
			webView.loadUrl("http://www.vendor.example/mobile/android-support-devices-mobile.html");
		}else if(pageType== 1001051) {
			webView.loadUrl("http://www.vendor.example/3g/other/qrhelp.html");
		}else if(pageType==1001055) {
			webView.loadUrl("http://www.vendor.example/mobile/supertransfer.html");
		}else if(pageType==1001010) {
			webView.loadUrl("http://www.vendor.example/mobile/tencentrecharge.html");
		}else {
			// Only the page in this final branch loads with zoom controls turned off.
			webView.getSettings().setBuiltInZoomControls(false);
			webView.loadUrl("http://www.vendor.example/mobile/transfermanual.html");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_instruction);
		initViews();
		loadPage();
	}

}
