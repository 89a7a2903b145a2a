/*
 * Posted by DeviceCallbackHandler.onError for code 0x99; calls onStop on the handler's callback.
 */
package com.torderel.driver.device;

class OnCancelTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnCancelTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onStop();
    }
}
