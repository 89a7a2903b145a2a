/*
 * Posted by DeviceCallbackHandler for E1/0x06 code 0x00; calls the callback's onInit.
 */
package com.torderel.driver.device;

class OnInitTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnInitTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onInit();
    }
}
