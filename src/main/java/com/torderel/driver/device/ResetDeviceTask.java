package com.torderel.driver.device;

/**
 * run only calls callback.onStop, the same as StopDeviceTask.
 */
class ResetDeviceTask
        implements Runnable
{
    final BluetoothCallbackHandler handler;

    ResetDeviceTask(BluetoothCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onStop();
    }
}
