/*
 * Callback that receives a step number as an int.
 */
package com.torderel.torderel.ui;

public abstract interface OnProgressListener {
    public abstract void onStepChanged(int step);
}
