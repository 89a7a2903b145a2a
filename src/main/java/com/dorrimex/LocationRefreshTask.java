/*
 * startTracking posts this once, a minute later, to call getLastLocation when a location manager
 * exists; it never posts itself again.
 */
package com.dorrimex;

final class LocationRefreshTask implements Runnable {

    public final void run()
    {
        if (screen.mLocationManager != null)
        {
            screen.getLastLocation();
        }
    }

    private SplashScreen screen;

    LocationRefreshTask(SplashScreen screen) {
        super();
        this.screen = screen;
    }
}
