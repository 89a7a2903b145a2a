/*
 * A dialog button handler that does nothing, leaving the press to the default dismissal. The
 * activity argument is not kept.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

/**
 * 
 * 座位无效提示监听事件类
 * 
 */
final class SelectSeatNoOpDialogListener implements DialogInterface.OnClickListener {
	
	SelectSeatNoOpDialogListener(SelectSeatActivity activity) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// NoOp
	}
	
}
