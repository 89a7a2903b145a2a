/*
 * Handles a subway line picked from the subway dialog. The index selects both the name from
 * getSubWayNames and the SubWay entry in subWayFeed, so the two lists must be in the same order.
 * The list is emptied and a load starts with the subway id as its only parameter, instead of the
 * offset and page size the other modes pass.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

import com.dorrimex.xml.model.SubWay;

final class SubWayChoiceListener implements DialogInterface.OnClickListener {

	private CinemaListActivity activity;

	SubWayChoiceListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int index) {
		activity.subWayIndex = index;
		String[] subWayCityNames = activity.getSubWayNames();
		activity.cinemaButton.setText(subWayCityNames[index]);
		SubWay subWay = (SubWay) activity.subWayFeed.getSubWayList().get(index);
		activity.subWayId = subWay.subWayId;
		try {
			activity.cinemaAdapter.getCinemas().clear();
			activity.cinemaAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		activity.cinemaLoadTask = new GetCinemaListTask(activity);
		activity.cinemaLoadTask.execute(new String[] { activity.subWayId });
		dialog.dismiss();
	}

}
