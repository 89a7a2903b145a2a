package com.torderel.torderel;

/** Background step of the credit tip page: hands the page address to the screen's handler. */
class TipCreditLoadTask implements Runnable {
	final TipCreditActivity activity;

	TipCreditLoadTask(TipCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHandler.obtainMessage(1, "http://www.repayment.example/mobile/creditpaymoney-mobile.html").sendToTarget();
	}
}
