/*
 * Posted by DeviceCallbackHandler for E2/0x12 code 0x99; calls onStop on the handler's callback.
 */
package com.torderel.driver.device;

class OnInputRetryTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnInputRetryTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onStop();
    }
}
