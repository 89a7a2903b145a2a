/*
 * Runnable that reports a card failure to the reader's onResult. It passes the response's code and
 * the activity's localized fail_card_pull_out text, which it looks up through the handler's
 * activity.
 */
package com.torderel.driver.device;

import com.torderel.driver.StringResources;
import com.torderel.driver.response.BaseResponse;

class CardFailNotifier
        implements Runnable
{
    final BluetoothCallbackHandler owner;
    final BaseResponse response;

    CardFailNotifier(BluetoothCallbackHandler owner, BaseResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        this.owner.callback.onResult(this.response.code, this.owner.activity.getString(StringResources.fail_card_pull_out));
    }
}
