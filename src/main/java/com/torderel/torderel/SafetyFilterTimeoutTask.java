package com.torderel.torderel;

import java.util.TimerTask;

class SafetyFilterTimeoutTask extends TimerTask {
    final SignedSafetyFilterActivity activity;

    SafetyFilterTimeoutTask(SignedSafetyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts the tick 901, which SafetyFilterHandler turns into a countdown step.
        this.activity.handler.sendEmptyMessage(901);
    }
}
