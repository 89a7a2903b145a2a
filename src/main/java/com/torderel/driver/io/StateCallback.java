/*
 * Callback with start, stop and reset notifications, none taking arguments.
 */
package com.torderel.driver.io;

public interface StateCallback {

    public void onStart();

    public void onStop();

    public void onReset();

}
