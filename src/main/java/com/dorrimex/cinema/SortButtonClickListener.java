/*
 * Opens a single-choice dialog of sortDropDownNames with the current sortMode checked. The chosen
 * index goes to CinemaSortChoiceListener, which reaches the activity through this listener's
 * activity field.
 */
package com.dorrimex.cinema;

import android.app.AlertDialog;
import android.view.View;

final class SortButtonClickListener implements View.OnClickListener {

	CinemaListActivity activity;

	SortButtonClickListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		AlertDialog choiceDialog = (new AlertDialog.Builder(activity))
				.setSingleChoiceItems(activity.sortDropDownNames,
						activity.sortMode,
						new CinemaSortChoiceListener(this)).setTitle("选择影院")
				.create();
		choiceDialog.show();
	}

}
