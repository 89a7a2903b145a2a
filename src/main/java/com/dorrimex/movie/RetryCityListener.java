/*
 * Dialog button handler that retries fetching hot movies for the city code currently stored in the
 * app session under "city_code".
 */
package com.dorrimex.movie;

import android.content.DialogInterface;

final class RetryCityListener implements DialogInterface.OnClickListener
{
    private HotMovieActivity activity;
    
    
    RetryCityListener(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
        new HotMovieFeedTask(activity).execute((String)activity.app.session.get("city_code"));
    }
}
