package com.torderel.driver.device;

import com.torderel.driver.response.DataFrame;

/**
 * Hands the E3/0x02 code 0x00 frame to onResponse on the UI thread.
 */
class OnCardInfoTask implements Runnable {
    final DeviceCallbackHandler owner;
    final DataFrame frame;

    OnCardInfoTask(DeviceCallbackHandler context, DataFrame data) {
        owner = context;
        frame = data;
    }

    @Override
    public void run() {
        owner.callback.onResponse(frame);
    }
}
