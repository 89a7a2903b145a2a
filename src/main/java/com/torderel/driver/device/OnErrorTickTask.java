/*
 * Posted by BluetoothCallbackHandler for E3/0x02 code 0x92; calls onClose on the handler's
 * callback.
 */
package com.torderel.driver.device;

class OnErrorTickTask implements Runnable {
    final BluetoothCallbackHandler owner;

    OnErrorTickTask(BluetoothCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onClose();
    }
}
