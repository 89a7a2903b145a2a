/*
 * Animates the owner's header scroll from a start offset to a target offset over about 190 ms.
 * Each frame calls setHeaderScroll, and the runnable reposts itself on the handler every 16 ms
 * until it reaches the target or stop is called.
 */
package com.torderel.torderel.ui;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable {
    final PullToRefreshView owner;

    private boolean running;
    private long startTime;
    private int currentOffset;
    private final int startOffset;
    private final int targetOffset;

    private final Handler handler;
    private final Interpolator interpolator;

    public HeaderScrollRunnable(PullToRefreshView owner, Handler handler, int startScrollValue, int targetScrollValue) {
        this.owner = owner;
        running = true;
        startTime = -1;
        currentOffset = -1;
        this.handler = handler;
        startOffset = startScrollValue;
        targetOffset = targetScrollValue;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Clears the running flag and removes any pending post, so no further frame runs.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // The first run only records the start time; the offset starts changing from the second
        // run on.
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time becomes progress from 0 to 1000. After 95 ms it is 500, the
            // interpolator gives 0.5, and going from 100 to 0 the offset is 50. From 190 ms on the
            // progress is 1000, so the offset equals the target exactly and reposting ends.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190L;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);

            final int deltaY = Math.round((startOffset - targetOffset) * interpolator.getInterpolation(normalizedTime / 1000f));
            currentOffset = startOffset - deltaY;
            owner.setHeaderScroll(currentOffset);
        }

        // If we're not at the target Y scroll, and we're running, then post
        // back
        if (running && targetOffset != currentOffset) {
            handler.postDelayed(this, 16L);
        }
    }
}
