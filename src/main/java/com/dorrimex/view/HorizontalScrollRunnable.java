/*
 * Scrolls the seat activity's horizontal scroll view to a stored position, truncating both floats
 * to int pixels; SeatView posts it after a tap.
 */
package com.dorrimex.view;

final class HorizontalScrollRunnable implements Runnable {
	  private SeatView seatView;
	  private final float scrollX;
	  private final float scrollY;
	  HorizontalScrollRunnable(SeatView seatView, float x, float y) {
	    this.seatView = seatView;
	    this.scrollX = x;
	    this.scrollY = y;
	  }
	  public final void run() {
		  seatView. seatActivity.hScroll.scrollTo((int) scrollX, (int) scrollY);
	  }

}
