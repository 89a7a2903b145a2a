/*
 * Callback with one no-argument method for an action event.
 */
package com.torderel.torderel.ui;

public abstract interface OnActionListener {
    public abstract void onAction();
}
