package com.torderel.torderel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SuggestionWebViewClient extends WebViewClient {
    final CompatibleListwActivity activity;

    SuggestionWebViewClient(CompatibleListwActivity activity) {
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
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equalsIgnoreCase("openiboxpaysuggestion://iboxpaysuggestion")) {
            activity.startActivity(new Intent(activity,
                SuggestionActivity.class));
            activity.finish();
        }
        return true;
    }

}
