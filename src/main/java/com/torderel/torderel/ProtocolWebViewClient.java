/*
 * A web view client for the protocol page that dismisses the activity's progress indicator when a
 * page finishes and intercepts link navigation.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {

    final ProtocolInstructionActivity activity;

    ProtocolWebViewClient(ProtocolInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.dismissProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true for every URL keeps the web view from loading any link itself. The
        // suggestion scheme URL, compared ignoring case, opens SuggestionActivity. A URL
        // containing "tel:" opens the dialer. Other links do nothing.
        if (url.equalsIgnoreCase("openiboxpaysuggestion://iboxpaysuggestion")) {

            activity.startActivity(new Intent(activity,
                    SuggestionActivity.class));
        } else if (url.contains("tel:")) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
        }
        return true;
    }
}
