/*
 * Posted by DeviceCallbackHandler.onConnected; calls finish on the handler's callback.
 */
package com.torderel.driver.device;

class OnReadyTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnReadyTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.finish();
    }
}
