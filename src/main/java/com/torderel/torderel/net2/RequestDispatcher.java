/*
 * Queues requests for background sending; enqueueAt also takes a queue position.
 */
package com.torderel.torderel.net2;

import android.content.Context;

public interface RequestDispatcher {
    public void enqueue(Context context, Request request);
    public void enqueueAt(Context context, Request request, int position);
}
