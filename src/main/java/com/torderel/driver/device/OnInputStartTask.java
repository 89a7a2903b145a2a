/*
 * Posted by DeviceCallbackHandler for E2/0x12 code 0x00; calls onStop on the handler's callback.
 */
package com.torderel.driver.device;

class OnInputStartTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnInputStartTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onStop();
    }
}
