package com.torderel.driver.device;

import com.torderel.driver.model.PinResponse;

/**
 * When run, hands the PIN response to callback.onPinResponse unchanged.
 */
class ResultDispatchTask
        implements Runnable
{
    final BluetoothCallbackHandler handler;
    final PinResponse response;

    ResultDispatchTask(BluetoothCallbackHandler handler, PinResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        this.handler.callback.onPinResponse(this.response);
    }
}
