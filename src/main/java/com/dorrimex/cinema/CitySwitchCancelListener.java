/*
 * Negative button of the city-switch prompt: it ignores its constructor argument and does nothing,
 * leaving city and filter unchanged.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

final class CitySwitchCancelListener implements
		DialogInterface.OnClickListener {

	CitySwitchCancelListener(CinemaFilterChoiceListener listener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
