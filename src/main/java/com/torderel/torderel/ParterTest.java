/*
 * Test screen that clears a WebView's cache, loads a fixed page into it and gives a button a
 * ParterTestClickListener. It passes itself to a_2.c on create, a_2.b on resume and a_2.a on
 * pause.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.umeng.a.a_2;

public class ParterTest extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parter_test);
		a_2.c(this);
		
        final WebView webView = (WebView) findViewById(R.id.partner_wap_test_wv);
        webView.clearCache(true);
        Button button = (Button) findViewById(R.id.partner_wap_test_btn);
        button.setOnClickListener(new ParterTestClickListener(this));
        webView.loadUrl("http://192.168.1.111/android.html");
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        a_2.a(this);
    }
	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
