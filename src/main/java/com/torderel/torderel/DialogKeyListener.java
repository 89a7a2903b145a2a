/*
 * The back key on the loading dialog closes it and finishes the repayment screen.
 */
package com.torderel.torderel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener{
	final CreditRepaymentActivity activity;
	DialogKeyListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		activity.loadingDialog.dismiss();
    		activity.finish();
    	}
		// Returns false even for back, so the key event is not reported as consumed.
		return false;
	}
}
