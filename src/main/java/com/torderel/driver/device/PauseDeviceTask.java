/*
 * Runnable that calls onClose on the handler's reader callback.
 */
package com.torderel.driver.device;

class PauseDeviceTask
        implements Runnable
{
    final BluetoothCallbackHandler handler;

    PauseDeviceTask(BluetoothCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onClose();
    }
}
