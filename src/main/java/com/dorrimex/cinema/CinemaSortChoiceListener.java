/*
 * Applies the sort chosen in the sort dialog. Indexes 0, 1 and 2 map to orderField "clickedtimes",
 * "distance" and "mark" for a server reload. For a local sort they map to CinemaHotComparator, to
 * recomputed distances with CinemaDisComparator, and to CinemaMarkComparator. While cinemaFeed or
 * cinemaAdapter is null the list is left alone, but sortMode and the button label still change.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

import com.dorrimex.util.CinemaDisComparator;
import com.dorrimex.util.CinemaHotComparator;
import com.dorrimex.util.CinemaMarkComparator;
import com.dorrimex.xml.model.Cinema;

import java.util.Collections;
import java.util.List;

final class CinemaSortChoiceListener implements DialogInterface.OnClickListener {

	private SortButtonClickListener listener;

	CinemaSortChoiceListener(SortButtonClickListener listener) {
		this.listener = listener;
	}

	// with the "all" filter the list is reloaded sorted by the server, otherwise it is sorted locally
	public final void onClick(DialogInterface dialog, int index) {
		switch (index) {
		case 0:
			// With the "all" filter the list reloads from page 0 using orderField as the sort.
			// Loaded count and page index are reset first so paging starts over.
			if (listener.activity.cinemaFeed != null && listener.activity.cinemaAdapter != null && "all".equals(listener.activity.rangeFilter)) {
				// orderField, the button label and sortMode are set before the new task starts.
				listener.activity.orderField = "clickedtimes";
				listener.activity.sortButton.setText("按" + listener.activity.sortNames[index]);
				listener.activity.sortMode = index;
				listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.activity);
				listener.activity.loadedCount = 0;
				listener.activity.pageIndex = 0;
				listener.activity.cinemaLoadTask.execute(new String[] {
						String.valueOf(listener.activity.pageIndex),
						"10" });
			} else if (listener.activity.cinemaFeed != null && listener.activity.cinemaAdapter != null && !"all".equals(listener.activity.rangeFilter)) {
				// Sorts the adapter's list in place and refreshes the rows, with no network
				// request.
				Collections.sort(
						listener.activity.cinemaAdapter.getCinemas(),
						new CinemaHotComparator());
				listener.activity.cinemaAdapter.notifyDataSetChanged();
			}

			// These are set after both branches, so the label and mode change even when no list is
			// loaded yet; in the server branch this repeats the same values.
			listener.activity.sortMode = index;
			listener.activity.sortButton.setText("按" + listener.activity.sortNames[index]);
			break;
		case 1:

			if (listener.activity.cinemaFeed != null && listener.activity.cinemaAdapter != null && "all".equals(listener.activity.rangeFilter)) {
				listener.activity.orderField = "distance";
				listener.activity.sortButton.setText("按" + listener.activity.sortNames[index]);
				listener.activity.sortMode = index;
				listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.activity);
				listener.activity.loadedCount = 0;
				listener.activity.pageIndex = 0;
				listener.activity.cinemaLoadTask.execute(new String[] {
						String.valueOf(listener.activity.pageIndex),
						"10" });
			} else if (listener.activity.cinemaFeed != null && listener.activity.cinemaAdapter != null && !"all".equals(listener.activity.rangeFilter)) {
				// Distance is recomputed for every cinema from the activity's latitude and
				// longitude, with pointY as latitude and pointX as longitude. getDistance returns
				// kilometres as text with one decimal, which parseFloat turns back into a number,
				// e.g. "1.2" becomes 1.2f.
				List<Cinema> list = listener.activity.cinemaAdapter
						.getCinemas();
				for (Cinema cinema : list) {
					if (cinema.pointY != null && cinema.pointX != null) {
						cinema.distance = Float.parseFloat(
						listener.activity.getDistance(
										listener.activity.latitude,
										listener.activity.longitude,
										cinema.pointY, cinema.pointX));
					} else {
						// Cinemas without coordinates get distance 0 instead of keeping an earlier
						// value.
						cinema.distance = 0;
					}
				}
				// The sorted list is handed back through setCinemas before notifyDataSetChanged
				// redraws the rows.
				Collections.sort(list, new CinemaDisComparator());
				listener.activity.cinemaAdapter.setCinemas(list);
				listener.activity.cinemaAdapter.notifyDataSetChanged();
			}
			listener.activity.sortMode = index;
			listener.activity.sortButton.setText("按" + listener.activity.sortNames[index]);
			break;
		case 2:
			if (listener.activity.cinemaFeed != null && listener.activity.cinemaAdapter != null && "all".equals(listener.activity.rangeFilter)) {
				listener.activity.orderField = "mark";
				listener.activity.sortButton.setText("按" + listener.activity.sortNames[index]);
				listener.activity.sortMode = index;
				listener.activity.cinemaLoadTask = new GetCinemaListTask(listener.activity);
				listener.activity.loadedCount = 0;
				listener.activity.pageIndex = 0;
				listener.activity.cinemaLoadTask.execute(new String[] {
						String.valueOf(listener.activity.pageIndex),
						"10" });
			} else if (listener.activity.cinemaFeed != null && listener.activity.cinemaAdapter != null && !"all".equals(listener.activity.rangeFilter)) {
				// Local sort by mark, in place, followed by a refresh.
				Collections.sort(
						listener.activity.cinemaAdapter.getCinemas(),
						new CinemaMarkComparator());
				listener.activity.cinemaAdapter.notifyDataSetChanged();
			}

			listener.activity.sortMode = index;
			listener.activity.sortButton.setText("按" + listener.activity.sortNames[index]);
			break;

		default:
			break;
		}
		// The dialog is closed for every index, including unknown ones.
		dialog.dismiss();
	}

}
