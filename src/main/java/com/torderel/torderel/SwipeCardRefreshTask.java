package com.torderel.torderel;

import java.util.TimerTask;

/**
 * One second after a good read: the "card read" status is taken down.
 */
class SwipeCardRefreshTask extends TimerTask {
    final SwipeCardActivity activity;

    SwipeCardRefreshTask(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissDialogs();
            }
        });
    }
}
