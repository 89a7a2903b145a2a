/*
 * Posted by DeviceCallbackHandler for E3/0x02 code 0x99; calls onStop on the handler's callback.
 */
package com.torderel.driver.device;

class OnCardRemovedTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnCardRemovedTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onStop();
    }
}
