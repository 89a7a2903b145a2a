package com.torderel.driver.device;

/**
 * Exceptions from onFinish are printed and swallowed so they do not propagate into the UI
 * thread.
 */
class OnCompleteTask implements Runnable {
    final DeviceCallbackHandler owner;

    OnCompleteTask(DeviceCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        try {
            owner.callback.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
