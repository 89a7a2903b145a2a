/*
 * Counts down on LoadingWebDialog's confirm button and enables it when time runs out;
 * DialogWebViewClient starts it with 5200 ms and 1000 ms ticks once a page has loaded.
 */
package com.torderel.torderel;

import android.os.CountDownTimer;

public class CountdownTimer extends CountDownTimer {

	final LoadingWebDialog dialog;

	public CountdownTimer(LoadingWebDialog dialog,
			long millisecond, long countDownInterval) {
		super(millisecond, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		dialog.confirmButton.setEnabled(true);
		dialog.confirmButton.setText(R.string.bpe_ok);
	}

	@Override
	public void onTick(long arg0) {
		// Seconds come from integer division, so a tick at 4190 ms remaining shows the bpe_ok text
		// followed by (4). A tick at 5200 ms or more keeps the plain label.
		if (arg0 < 5200) {
			dialog.confirmButton.setText(dialog.context.getString(R.string.bpe_ok)
					+ "(" + arg0 / 1000 + ")");
		}
	}
}
