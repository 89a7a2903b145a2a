/*
 * Single-method callback that a caller implements to run its own code when an action is confirmed.
 */
package com.torderel.torderel.ui;

public interface ActionCallback {
    void onConfirm();
}
