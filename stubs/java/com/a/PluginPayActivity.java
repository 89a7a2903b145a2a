package com.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the payment plug-in's screen, a billing service that can't be had. It pays nothing:
 * it finishes at once with "pay_result" = "fail" for an order (or the answer a test set through
 * com.a.a.setAnswerForTest) and "cancel" when there is no order.
 */
public class PluginPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		Intent result = new Intent();
		result.putExtra("pay_result", TextUtils.isEmpty(tn) ? "cancel" : a.answer);
		setResult(RESULT_OK, result);
		finish();
	}
}
