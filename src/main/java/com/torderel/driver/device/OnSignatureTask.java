package com.torderel.driver.device;

import com.torderel.driver.response.PinResponse;

/**
 * Delivers the E2/0x13 code 0x00 PinResponse to onResponse on the UI thread.
 */
class OnSignatureTask implements Runnable {
    final DeviceCallbackHandler owner;
    final PinResponse pin;

    OnSignatureTask(DeviceCallbackHandler context, PinResponse pinData) {
        owner = context;
        pin = pinData;
    }

    @Override
    public void run() {
        owner.callback.onResponse(pin);
    }
}
