/*
 * Behaves like CardFailNotifier: when run, it calls the handler's reader onResult with the
 * response code and the activity's fail_card_pull_out string.
 */
package com.torderel.driver.device;

import com.torderel.driver.StringResources;
import com.torderel.driver.response.BaseResponse;

class CardFailNotifierBackup
        implements Runnable
{
    final BluetoothCallbackHandler owner;
    final BaseResponse response;

    CardFailNotifierBackup(BluetoothCallbackHandler handler, BaseResponse response) {
        this.owner = handler;
        this.response = response;
    }

    @Override
    public void run() {
        this.owner.callback.onResult(this.response.code, this.owner.activity.getString(StringResources.fail_card_pull_out));
    }
}
