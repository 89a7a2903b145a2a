/*
 * Posted by BluetoothCallbackHandler for E3/0x02 code 0x59; reports error 10001 with the
 * fail_card_pull_out string through the callback's onResult.
 */
package com.torderel.driver.device;

import com.torderel.driver.StringResources;

class OnCardPulledOutTask implements Runnable {
    final BluetoothCallbackHandler owner;

    OnCardPulledOutTask(BluetoothCallbackHandler context) {
        owner = context;
    }

    @Override
    public void run() {
        owner.callback.onResult(
            10001,
            owner.activity.getString(StringResources.fail_card_pull_out));
    }
}
