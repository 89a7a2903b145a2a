/*
 * A dialog button handler that does nothing, leaving the press to the default dismissal. The
 * activity argument is not kept.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

/**
 * 
 * 针对当前屏显的座位信息项缩放监听类
 * 
 */
final class SeatZoomNoOpDialogListener implements DialogInterface.OnClickListener {
	
	SeatZoomNoOpDialogListener(SelectSeatActivity activity) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// NoOp
	}
	
}
