/*
 * Runs a delayed DeviceController open on an AsyncTask worker thread, then reports the connection.
 * runDelay applies model overrides and sets state 99. Only when DeviceController.running is false
 * does it sleep sendDelay, call open and sleep receiveDelay. onWaitFinished runs on the UI thread;
 * when a listener is set, it sets openState to 1 and calls onConnected.
 */
package com.torderel.driver.device;

import android.os.AsyncTask;

import com.torderel.driver.device2.DeviceProfile;

class DelayedWaitTask extends AsyncTask<Void, Integer, Integer> {
    final DeviceController owner;

    DelayedWaitTask(DeviceController controller) {
        owner = controller;
    }

    @Override
    protected void onPreExecute() {
    }

    protected synchronized Integer runDelay(Void... sendingData) {
        DeviceProfile.applyModelOverrides();
        owner.setState(99);
        // If running is already true, both sleeps and open are skipped but 1 is still returned, so
        // onConnected still fires when a listener exists.
        if (!DeviceController.running.get()) {
            try {
                Thread.sleep(DeviceProfile.sendDelay);
            } catch (Exception e) {
            }
            owner.open();
            try {
                Thread.sleep(DeviceProfile.receiveDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    protected void onWaitFinished(Integer result) {
        super.onPostExecute(result);
        if (owner.listener != null) {
            owner.openState = 1;
            owner.listener.onConnected();
        }
    }

    protected void publishWait(Integer... subtotal) {
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return runDelay(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer result) {
        onWaitFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishWait(values);
    }
}
