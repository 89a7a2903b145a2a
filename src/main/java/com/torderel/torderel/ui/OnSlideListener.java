/*
 * Callback that SliderAnimationListener calls with the slider's current page once its animation
 * ends.
 */
package com.torderel.torderel.ui;

public abstract interface OnSlideListener {
    public abstract void onPositionChanged(int position);
}
