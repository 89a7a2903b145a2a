/*
 * Posted by BluetoothCallbackHandler.onConnected; calls finish on the handler's callback from the
 * UI thread.
 */
package com.torderel.driver.device;

class OnDisplayTask implements Runnable {
    final BluetoothCallbackHandler owner;

    OnDisplayTask(BluetoothCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.finish();
    }
}
