package com.torderel.torderel;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the service agreement (More, and the agreement link on the register form) from the app's
 * own page.
 */
public class AgreementReadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_agreement);
		((TextView) findViewById(R.id.title)).setText(R.string.more_agreement);
		WebView webView = (WebView) findViewById(R.id.wv_agreement);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadUrl("file:///android_asset/agreement.html");
	}
}
