/*
 * Confirms the switch to the GPS city. It puts the list into "near" mode for gpsCityCode, clears
 * cityChanged and broadcasts "change_hotmovie". It then dismisses the range choice dialog and
 * loads the first page of 10 cinemas.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;
import android.content.Intent;

final class CitySwitchConfirmListener implements
		DialogInterface.OnClickListener {

	/**
	 * The range choice dialog, not the prompt passed to onClick; dismissing it closes the picker
	 * the prompt was opened over.
	 */
	private final DialogInterface dialog;
	private CinemaFilterChoiceListener listener;

	CitySwitchConfirmListener(CinemaFilterChoiceListener listener,
			DialogInterface dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		listener.listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.listener.activity);
		listener.listener.activity.loadedCount = 0;
		listener.listener.activity.pageIndex = 0;
		listener.listener.activity.rangeFilter = "near";
		listener.listener.activity.cityCode = listener.listener.activity.gpsCityCode;
		listener.listener.activity.rangeIndex = 0;
		listener.listener.activity.cinemaButton.setText(listener.listener.activity.rangeNames[listener.listener.activity.rangeIndex]);
		// With cityChanged false, the next "near" choice loads directly without prompting.
		listener.listener.activity.cityChanged = false;
		// 发送广播
		listener.listener.activity.sendBroadcast(new Intent()
				.setAction("change_hotmovie"));

		this.dialog.dismiss();
		listener.listener.activity.cinemaLoadTask.execute(new String[] {
				String.valueOf(listener.listener.activity.pageIndex),
				"10" });

	}
}
