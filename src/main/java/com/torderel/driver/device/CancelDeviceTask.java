/*
 * Runnable that calls onStop on the reader held by a BluetoothCallbackHandler.
 */
package com.torderel.driver.device;

class CancelDeviceTask
        implements Runnable
{
    final BluetoothCallbackHandler handler;

    CancelDeviceTask(BluetoothCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onStop();
    }
}
