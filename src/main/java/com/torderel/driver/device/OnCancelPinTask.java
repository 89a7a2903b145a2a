/*
 * Posted by DeviceCallbackHandler for E1/0x13 code 0x99; calls onStop on the handler's callback.
 */
package com.torderel.driver.device;

class OnCancelPinTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnCancelPinTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onStop();
    }
}
