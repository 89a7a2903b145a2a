/*
 * A dialog button handler that does nothing, leaving the press to the default dismissal. The
 * activity argument is not kept.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

/**
 * 
 * 点击无效座位带来的无响应监听事件类
 * 
 */
final class SeatStatusNoOpDialogListener implements DialogInterface.OnClickListener {
	
	SeatStatusNoOpDialogListener(SelectSeatActivity activity) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// NoOp
	}
	
}
