/*
 * Retries the cinema list load with a fresh GetCinemaListTask, since an AsyncTask instance runs
 * only once. It requests 10 items from the current pageIndex, so the same page is fetched again.
 */
package com.dorrimex.cinema;

import android.content.DialogInterface;

final class CinemaListReloadListener implements DialogInterface.OnClickListener {


	private CinemaListActivity activity;

	CinemaListReloadListener(CinemaListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int index) {
		activity.cinemaLoadTask = new GetCinemaListTask(activity);
		activity.cinemaLoadTask.execute(new String[] {
				String.valueOf(activity.pageIndex),
				"10" });
	}

}
