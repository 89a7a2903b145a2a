/*
 * Background thread that resolves a Location to a city name through HotMovieActivity. When a name
 * is found, it stores the name and its city code in the app session; a null name leaves the
 * session as it was.
 */
package com.dorrimex.movie;

import android.location.Location;

final class GpsCityThread extends Thread
{
    private final Location location;
    private HotMovieActivity activity;
    
    
    GpsCityThread(HotMovieActivity activity,Location location)
    {
        this.activity = activity;
        this.location = location;
    }
    
    public final void run()
    {
        String gpsCityName = activity.resolveCityName(location);
        
        if(gpsCityName != null)
        {
            activity.app.session.put("gps_cityname", gpsCityName);
            activity.app.session.put("gps_citycode", activity.cityNameToCode(gpsCityName));
        }
    }
}
