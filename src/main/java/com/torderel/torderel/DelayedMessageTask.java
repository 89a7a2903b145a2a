package com.torderel.torderel;

import java.util.TimerTask;

/**
 * Posts one message to the add-card screen's handler when the timer fires.
 */
class DelayedMessageTask extends TimerTask {
    final BindCardAddActivity activity;
    final int what;

    DelayedMessageTask(BindCardAddActivity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void run() {
        activity.bindCardHandler.sendEmptyMessage(what);
    }
}
