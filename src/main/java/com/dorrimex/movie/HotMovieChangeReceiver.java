/*
 * Reacts to two broadcast actions for the hot movie screen and ignores any other.
 * "change_hotmovie" forwards the GPS city name from the session to the activity's handler as
 * message 10. "change_setting_change" shows the chosen city and refreshes the hot movie list from
 * the cache or, failing that, from the network.
 */
package com.dorrimex.movie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dorrimex.util.ErrorCode;
import com.dorrimex.xml.model.HotMovieFeed;

final class HotMovieChangeReceiver extends BroadcastReceiver
{
    private HotMovieActivity activity;
    
    HotMovieChangeReceiver(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("change_hotmovie"))
        {
            Message msg = new Message();
            msg.obj = (String)activity.app.session.get("gps_cityname");
            msg.what = 10;
            activity.handler.sendMessage(msg);
        }
        else if(action.equals("change_setting_change"))
        {
        	// The label is updated before the list is loaded, so it already shows the new city
        	// while a network fetch is still running.
        	activity.cityNameView.setText((String)activity.app.session.get("city_name"));
        	
        	String cityCode =(String)activity.app.session.get("city_code");
        	// use the cached list when available, otherwise fetch it
        	ErrorCode result = activity.loadCachedHotMovies(cityCode);
        	if(result.isSuccess()){
        		
        		activity.hotMovieFeed = null;
        		// On a cache hit the feed is replaced and the list redrawn at once; a miss starts
        		// HotMovieFeedTask for the same city code.
        		activity.hotMovieFeed = (HotMovieFeed)result.getRetval();
        		activity.setHotMovieList();
        		
        	}else
            (new HotMovieFeedTask(activity)).execute(cityCode);
        }
    }
}
