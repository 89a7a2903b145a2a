/*
 * On Back key release, dismisses and clears the activity's county loading dialog. Returning false
 * leaves the key unconsumed, and the task keeps running.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RegionProgressKeyListener implements DialogInterface.OnKeyListener
{
	RegionProgressKeyListener(GetRegionListTask task)
	{
		this.task = task;
	}

	private GetRegionListTask task;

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
