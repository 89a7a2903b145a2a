package com.torderel.torderel;

import android.os.Message;

import java.util.TimerTask;

/**
 * The swipe screen's one-second clock: when the countdown runs out the payment is given up.
 */
class SwipeCardRetryTask extends TimerTask {
    final SwipeCardActivity activity;

    SwipeCardRetryTask(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (--activity.countdown <= 0 && !activity.cancelled) {
            activity.cancelled = true;
            cancel();
            Message msg = activity.handler.obtainMessage(800, R.string.failure_payment_cancelled);
            activity.handler.sendMessage(msg);
        }
    }
}
