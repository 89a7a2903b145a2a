/*
 * Runnable that calls onStop on the reader callback held by its handler.
 */
package com.torderel.driver.device;

class StopDeviceTask
        implements Runnable
{
    final BluetoothCallbackHandler handler;

    StopDeviceTask(BluetoothCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onStop();
    }
}
