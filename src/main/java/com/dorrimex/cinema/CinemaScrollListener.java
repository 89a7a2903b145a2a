/*
 * Loads further cinema pages when the user scrolls to the bottom of the list in "all" mode.
 */
package com.dorrimex.cinema;

import android.widget.AbsListView;

final class CinemaScrollListener implements AbsListView.OnScrollListener {

	private CinemaListActivity activity;

	CinemaScrollListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once the last item is reached and the previous page was full
		if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 
				&& "all".equals(activity.rangeFilter) 
				&& activity.pageIndex + 10 == activity.loadedCount) {
			activity.pageIndex = activity.loadedCount;
			activity.cinemaLoadTask = new GetCinemaListTask(activity);
			activity.cinemaLoadTask.execute(new String[] {
					String.valueOf(activity.pageIndex), "10"});
		}

	}

}
