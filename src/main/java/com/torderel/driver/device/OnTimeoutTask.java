/*
 * Posted by DeviceCallbackHandler for E1/0x02 code 0xA0, after sendEnabled is set; calls the
 * callback's onTimeout.
 */
package com.torderel.driver.device;

class OnTimeoutTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnTimeoutTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onTimeout();
    }
}
