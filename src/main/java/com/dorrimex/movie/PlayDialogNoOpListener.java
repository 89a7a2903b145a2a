/*
 * A dialog button handler that does nothing, so pressing the button only dismisses the dialog as
 * AlertDialog does by default.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

/**
 * 
 * 数据加载错误提示监听类
 * 
 */
final class PlayDialogNoOpListener implements DialogInterface.OnClickListener {
	
	PlayDialogNoOpListener(PlayListTask task) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// NoOp
	}
	
}
