/*
 * Runnable that calls onStop on the handler's reader callback when run.
 */
package com.torderel.driver.device;

class ClearDeviceTask
        implements Runnable
{
    final BluetoothCallbackHandler handler;

    ClearDeviceTask(BluetoothCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onStop();
    }
}
