/*
 * Posted by DeviceCallbackHandler for E1/0x04 code 0x00; hands that event's KeyResponse to the
 * callback's onKeyResponse.
 */
package com.torderel.driver.device;

import com.torderel.driver.response.KeyResponse;

class OnResultTask implements Runnable {
    final DeviceCallbackHandler owner;
    final KeyResponse key;

    OnResultTask(DeviceCallbackHandler context, KeyResponse keyData) {
        owner = context;
        key = keyData;
    }

    @Override
    public void run() {
        owner.callback.onKeyResponse(key);
    }
}
