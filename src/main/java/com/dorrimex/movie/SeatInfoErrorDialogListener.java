/*
 * Button handler for the seat-info error dialog from GetSeatInfoTask. It finishes the seat
 * activity and so leaves the screen.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

/**
 * 
 * 座位信息错误提示监听类，确定后关闭页面
 * 
 */
final class SeatInfoErrorDialogListener implements DialogInterface.OnClickListener {
	
	private GetSeatInfoTask task;
	
	SeatInfoErrorDialogListener(GetSeatInfoTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		task.activity.finish();
	}
	
}
