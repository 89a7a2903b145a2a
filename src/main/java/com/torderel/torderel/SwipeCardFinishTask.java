package com.torderel.torderel;

import java.util.TimerTask;

/**
 * One second after a failure was shown: the swipe screen closes.
 */
class SwipeCardFinishTask extends TimerTask {
    final SwipeCardActivity activity;

    SwipeCardFinishTask(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissDialogs();
                activity.finish();
            }
        });
    }
}
