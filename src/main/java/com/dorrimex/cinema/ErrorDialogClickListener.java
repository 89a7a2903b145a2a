/*
 * Confirm-button handler for GetCinemaListTask's feed error dialog; onClick runs no code.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener
{
	ErrorDialogClickListener(GetCinemaListTask task)
	{
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
