/*
 * Timer task whose every run posts code 901 to the RegisterActivity handler, which RegisterHandler
 * turns into a tickCountdown call.
 */
package com.torderel.torderel;

import java.util.TimerTask;

class RegisterTimeoutTask extends TimerTask {
    final RegisterActivity activity;

    RegisterTimeoutTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(901);
    }
}
