package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

/** Loads the credit tip page into the screen's web view and closes the progress dialog. */
class TipCreditHandler extends Handler {
	final TipCreditActivity activity;

	TipCreditHandler(TipCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		activity.webView.loadUrl((String) msg.obj);
	}
}
