/*
 * Clickable text span on the payment results screen that opens ProtocolInstructionActivity. It
 * keeps ClickableSpan's default link styling but removes the underline.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PaymentResultsProtocolSpan extends ClickableSpan {
	final PaymentResultsActivity activity;

	PaymentResultsProtocolSpan(PaymentResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
