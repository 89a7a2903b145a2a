/*
 * Opens a single-choice dialog of rangeNames with the current rangeIndex checked. The picked index
 * goes to CinemaFilterChoiceListener, which reaches the list activity through this listener's
 * activity field.
 */
package com.dorrimex.cinema;

import android.app.AlertDialog;
import android.view.View;

final class CinemaButtonClickListener implements View.OnClickListener {

	CinemaListActivity activity;

	CinemaButtonClickListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		AlertDialog choiceDialog = (new AlertDialog.Builder(activity))
				.setSingleChoiceItems(activity.rangeNames, activity.rangeIndex,
						new CinemaFilterChoiceListener(this)).setTitle("选择影院")
				.create();
		choiceDialog.show();

	}

}
