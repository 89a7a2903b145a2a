package com.torderel.driver.device;

import com.torderel.driver.response.StatusResponse;

/**
 * Delivers the E1/0x01 code 0x00 StatusResponse to onStatusResponse on the UI thread.
 */
class OnTypeResultTask implements Runnable {
    final DeviceCallbackHandler owner;
    final StatusResponse status;

    OnTypeResultTask(DeviceCallbackHandler context, StatusResponse data) {
        owner = context;
        status = data;
    }

    @Override
    public void run() {
        owner.callback.onStatusResponse(status);
    }
}
