/*
 * Dialog button handler that retries loading upcoming movies, asking for ten items with tag "all"
 * from the activity's current pageOffset.
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class ReloadFutureMovieListener implements DialogInterface.OnClickListener
{
  private FeatureMovieActivity activity;
    
    
    ReloadFutureMovieListener(FeatureMovieActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		new FutureMovieListTask(activity).execute("all",activity.pageOffset+"","10");
	}

}
