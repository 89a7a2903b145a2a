/*
 * On release of Back, dismisses the seat-loading progress dialog and clears its reference, so
 * GetSeatInfoTask later skips its own dismiss.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * 获得座位信息的键盘事件监听类
 * 
 */
final class SeatInfoKeyListener implements DialogInterface.OnKeyListener {
	
	private GetSeatInfoTask task;
	
	SeatInfoKeyListener(GetSeatInfoTask task) {
		this.task = task;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			task.activity.progressDialog.dismiss();
			task.activity.progressDialog = null;
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}
	
}
