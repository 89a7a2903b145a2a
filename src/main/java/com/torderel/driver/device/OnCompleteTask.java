package com.torderel.driver.device;

/**
 * Exceptions from onComplete are printed and swallowed so they do not propagate into the UI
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
            owner.callback.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
