/*
 * Button handler for the no-seat-selected notice. It does nothing, so pressing the button only
 * dismisses the dialog.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

/**
 * 
 * 无座位提示监听事件类
 * 
 */
final class SeatConfirmDialogListener implements DialogInterface.OnClickListener {
	
	SeatConfirmDialogListener(SeatConfirmClickListener listener) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// NoOp
	}
	
}
