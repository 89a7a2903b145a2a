/*
 * Runnable that forwards a response-package DataFrame to the onResponse method of the handler's
 * reader callback.
 */
package com.torderel.driver.device;

import com.torderel.driver.response.DataFrame;

/**
 * 数据分发任务
 */
class DispatchDataTask implements Runnable {

    final BluetoothCallbackHandler handler;
    final DataFrame frame;

    DispatchDataTask(BluetoothCallbackHandler handler, DataFrame frame) {
        this.handler = handler;
        this.frame = frame;
    }

    @Override
    public void run() {
        this.handler.callback.onResponse(this.frame);
    }

}
