/*
 * Runs the pull-to-refresh reload. It waits 2 seconds in the background, then on the UI thread
 * sets loadMode to 1, sets flag and fetches the first 20 orders from offset 0.
 */
package com.torderel.torderel;

import android.os.AsyncTask;

class QrHistoryLoadTask extends AsyncTask<Void, Void, String> {
    final QrHistoryActivity activity;

    QrHistoryLoadTask(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return doLoad(params);
    }

    protected String doLoad(Void... params) {
        try {
            // An interrupted wait is ignored and the result is still "successful".
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
        }
        return "successful";
    }

    @Override
    protected void onPostExecute(String result) {
        onLoaded(result);
    }

    protected void onLoaded(String result) {
        activity.loadMode = 1;
        activity.flag = true;
        activity.fetchOrders(0, 20);
        super.onPostExecute(result);
    }
}
