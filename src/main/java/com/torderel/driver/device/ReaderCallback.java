/*
 * finish calls onRelease on this callback, when one is set, before calling onStart.
 */
package com.torderel.driver.device;

public abstract interface ReaderCallback
{
    public abstract void onRelease();
}
