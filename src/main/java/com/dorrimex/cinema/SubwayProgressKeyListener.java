/*
 * On Back key release, dismisses and clears the activity's subway loading dialog. Returning false
 * leaves the key unconsumed, and the task keeps running.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SubwayProgressKeyListener implements DialogInterface.OnKeyListener
{
	SubwayProgressKeyListener(GetSubwayListTask task)
	{
		this.task = task;
	}

	private GetSubwayListTask task;

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
		{
			this.task.activity.progressDialog.dismiss();
			this.task.activity.progressDialog = null;
		}
		return false;
	}
}
