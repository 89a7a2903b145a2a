/*
 * A Gallery that, once built, posts a delayed task to its own Handler and turns every fling into a
 * single-step d-pad key press.
 */
package com.torderel.torderel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AdvGallery extends Gallery {
	private Handler handler;
	public AdvGallery(Context context) {
		super(context);
		init();
	}
	public AdvGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		// Created before scheduling because scheduleAutoScroll posts through it; both constructors
		// call init, so either path sets it.
		handler = new Handler();
		scheduleAutoScroll();
	}
	// Each fling moves a single item, like a d-pad press, instead of scrolling freely
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A rightward swipe maps to DPAD_LEFT, the previous item, and a leftward one to
		// DPAD_RIGHT.
		this.onKeyDown((isFlingRight(e1,e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT), null); 
		return true;
	}
	final void scheduleAutoScroll() {
		// The task runs 6000 ms later on the thread that built this view.
		handler.postDelayed(new AutoScrollTask(AdvGallery.this) , 6000);
	}
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
	    final float x1 = e1.getX();
	    final float x2 = e2.getX();
	    // Equal x, as in a purely vertical fling, counts as leftward, so it steps with DPAD_RIGHT.
	    return x2 > x1;
	}
}
