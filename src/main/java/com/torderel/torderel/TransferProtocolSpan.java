/*
 * Makes a span of the transfer screen's text open the protocol instruction screen, with
 * Consts.APP_TRANSFER set as the intent's flags.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TransferProtocolSpan extends ClickableSpan {

		final TransferActivity activity;
	
		TransferProtocolSpan(TransferActivity activi) {
			this.activity = activi;
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
            intent.setFlags(Consts.APP_TRANSFER);
            activity.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Keeps the default link colour but drops the underline.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
