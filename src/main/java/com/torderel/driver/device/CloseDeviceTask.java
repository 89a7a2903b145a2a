/*
 * Runnable that invokes onStop on the reader callback held by its BluetoothCallbackHandler.
 */
package com.torderel.driver.device;

/**
 * 设备关闭任务
 */
class CloseDeviceTask implements Runnable {

    final BluetoothCallbackHandler handler;

    CloseDeviceTask(BluetoothCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onStop();
    }

}
