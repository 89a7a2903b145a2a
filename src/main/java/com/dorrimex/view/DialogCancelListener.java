/*
 * Positive-button handler for a dialog that cancels it when clicked; the SeatView argument is not
 * kept.
 */
package com.dorrimex.view;

import android.content.DialogInterface;

final class DialogCancelListener
		implements android.content.DialogInterface.OnClickListener {
	
	      
	DialogCancelListener(SeatView seatView1){		
	}
		
	public final void onClick(DialogInterface dialoginterface, int i) {	
		dialoginterface.cancel();
	}
}
