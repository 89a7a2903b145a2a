/*
 * Timer task that posts code 901 to the handler of AccountGetPasswordActivity, so each run is
 * processed on the handler's thread rather than on the Timer thread.
 */
package com.torderel.torderel;

import android.os.Message;

import java.util.TimerTask;

class PasswordGetTimeoutTask extends TimerTask {
    final AccountGetPasswordActivity activity;

    PasswordGetTimeoutTask(AccountGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message localTimeoutMessage = this.activity.handler.obtainMessage();
        localTimeoutMessage.what = 901;
        this.activity.handler.sendMessage(localTimeoutMessage);
    }
}
