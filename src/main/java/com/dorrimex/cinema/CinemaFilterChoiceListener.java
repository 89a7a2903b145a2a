/*
 * Applies the choice from the range dialog to the cinema list activity, resetting paging and
 * starting the matching load. Index 0 loads nearby cinemas, or first asks to switch city when the
 * chosen city differs from the GPS city. Index 1 shows the county dialog from cache or fetches
 * regions, 2 shows cached cinemas for the movie and city or reloads them, and 3 fetches subway
 * lines. The choice dialog is dismissed at the end unless a branch returns early.
 */
package com.dorrimex.cinema;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorrimex.util.ErrorCode;
import com.dorrimex.xml.model.CinemaFeed;
import com.dorrimex.xml.model.CountyFeed;

final class CinemaFilterChoiceListener implements DialogInterface.OnClickListener {

	final CinemaButtonClickListener listener;

	CinemaFilterChoiceListener(CinemaButtonClickListener listener) {
		this.listener = listener;
	}

	public final void onClick(DialogInterface dialog, int index) {
		switch (index) {
		case 0:
			// Here a confirm prompt opens, and the method returns without changing rangeIndex or
			// the button text and without dismissing the choice dialog. CitySwitchConfirmListener
			// does that work when the user confirms.
			if (listener.activity.cityChanged) {
				String alertMessage = "您选择的城市是" + listener.activity.cityName
						+ "，如需使用附近功能，请切换到当前所在城市"
						+ listener.activity.gpsCityName;
				(new AlertDialog.Builder(listener.activity))
						.setMessage(alertMessage)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("提示")
						.setPositiveButton("切换",
								new CitySwitchConfirmListener(this, dialog))
						.setNegativeButton("取消",
								new CitySwitchCancelListener(this)).create()
						.show();
				return;
			} else {
				// Clearing throws when the adapter or its list is null; the empty catch lets the
				// load start anyway.
				try {
					listener.activity.cinemaAdapter.getCinemas().clear();
					listener.activity.cinemaAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.activity);
				listener.activity.loadedCount = 0;
				listener.activity.pageIndex = 0;
				listener.activity.rangeFilter = "near";
				// Requests the first page: offset 0, 10 items.
				listener.activity.cinemaLoadTask.execute(new String[] {
						String.valueOf(listener.activity.pageIndex),
						"10" });
			}
			listener.activity.rangeIndex = 0;
			listener.activity.cinemaButton.setText(listener.activity.rangeNames[index]);
			break;
		case 1:
			listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.activity);
			listener.activity.loadedCount = 0;
			listener.activity.pageIndex = 0;
			listener.activity.rangeFilter = "region";
			// The county cache is keyed by city code. On a hit the county dialog opens at once;
			// otherwise GetRegionListTask fetches the regions first.
			ErrorCode error = listener.activity.getCountyCache(listener.activity.cityCode);
			if (error.isSuccess()) {
				listener.activity.countyFeed = (CountyFeed) error.getRetval();
				listener.activity.showCountyDialog();
			} else {
				(new GetRegionListTask(listener.activity)).execute(new String[] { listener.activity.cityCode });
			}
			listener.activity.rangeIndex = 1;
			break;
		case 2:
			listener.activity.rangeFilter = "all";
			// The cache key is movieId followed by cityCode, e.g. movieId "12" and cityCode "021"
			// give "12021".
			error = listener.activity.getCinemaListCache(new StringBuilder(String.valueOf(listener.activity.movieId)).append(listener.activity.cityCode).toString());
			if (error.isSuccess()) {
				listener.activity.cinemaFeed = (CinemaFeed) error.getRetval();
				listener.activity.refreshCinemaList();
			} else if (listener.activity.cinemaAdapter != null && listener.activity.cinemaAdapter.getCinemas() != null) {
				try {
					listener.activity.cinemaAdapter.getCinemas().clear();
					listener.activity.cinemaAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.activity);
				listener.activity.cinemaLoadTask.execute(new String[] { "0", "100" });
			} else {
				return;
			}
			listener.activity.rangeIndex = 2;
			listener.activity.cinemaButton.setText(listener.activity.rangeNames[index]);
			break;

		case 3:
			listener.activity.rangeFilter = "subway";
			listener.activity.loadedCount = 0;
			listener.activity.pageIndex = 0;
			(new GetSubwayListTask(listener.activity)).execute(new String[0]);
			listener.activity.rangeIndex = 3;
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
