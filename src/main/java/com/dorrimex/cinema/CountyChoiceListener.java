/*
 * Handles a county picked from the county dialog. It stores the county's index and code on the
 * activity, shows its short name on the range button, empties the list and loads cinemas in pages
 * of 10.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

import com.dorrimex.xml.model.County;

final class CountyChoiceListener implements DialogInterface.OnClickListener {

	private CinemaListActivity activity;

	CountyChoiceListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int index) {
		activity.countyIndex = index;
		County county = activity.countyFeed.getCounty(index);
		activity.countyCode = county.countyCode;
		activity.cinemaButton.setText(county.briefName);
		try {
			activity.cinemaAdapter.getCinemas().clear();
			activity.cinemaAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		activity.cinemaLoadTask = new GetCinemaListTask(activity);
		// pageIndex was reset to 0 when region mode was chosen, so this normally requests the
		// first page.
		activity.cinemaLoadTask.execute(new String[] {
				String.valueOf(activity.pageIndex),
				"10" });
		dialog.dismiss();
	}

}
