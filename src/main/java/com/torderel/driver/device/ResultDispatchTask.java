/*
 * Pairs a PinResponse with the BluetoothCallbackHandler whose callback field supplies the reader
 * to notify.
 */
package com.torderel.driver.device;

import com.torderel.driver.response.PinResponse;

/**
 * When run, hands the PIN response to callback.onResponse unchanged.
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
        this.handler.callback.onResponse(this.response);
    }
}
