package com.torderel.torderel;

class CityListLoadThread extends Thread {
    final ChangeCityActivity activity;

    CityListLoadThread(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Parses the region list off the main thread and posts it (or null) to the handler.
        activity.handler.obtainMessage(0, activity.loadCities()).sendToTarget();
    }
}
