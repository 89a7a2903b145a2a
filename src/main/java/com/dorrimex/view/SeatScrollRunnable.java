/*
 * Scrolls the seat activity's seatScroll view to a stored position, truncating the floats to int
 * pixels; SeatView posts it together with the horizontal one.
 */
package com.dorrimex.view;

final class SeatScrollRunnable implements Runnable {
	  private SeatView seatView;
	  private final float scrollX;
	  private final float scrollY;
	  SeatScrollRunnable(SeatView seatView, float x, float y) {
	    this.seatView = seatView;
	    this.scrollX = x;
	    this.scrollY = y;
	  }
	  public final void run() {
		  seatView.seatActivity.seatScroll.scrollTo((int) scrollX, (int) scrollY);
	  }

}
