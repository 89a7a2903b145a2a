/*
 * Runnable that asks HotMovieActivity for the last known location, skipping the call while the
 * activity has no location manager.
 */
package com.dorrimex.movie;

final class LocationLookupRunnable implements Runnable
{
    private HotMovieActivity activity;
    
    LocationLookupRunnable(HotMovieActivity activity)
    {
        this.activity = activity;
    }
    
    public final void run()
    {
        if(activity.mLocationManager != null)
        {
            activity.getLastLocation();
        }
    }
}
