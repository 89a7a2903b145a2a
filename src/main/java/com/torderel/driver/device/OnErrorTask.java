/*
 * Carries an error code and message into the callback's onResult. DeviceCallbackHandler posts it
 * from onError and for E3/0x02 code 0x59.
 */
package com.torderel.driver.device;

class OnErrorTask implements Runnable {
    final DeviceCallbackHandler owner;
    final int code;
    final String message;

    OnErrorTask(DeviceCallbackHandler context, int errorCode, String errorMessage) {
        owner = context;
        code = errorCode;
        message = errorMessage;
    }

    @Override
    public void run() {
        owner.callback.onResult(code, message);
    }
}
