/*
 * Holds a target offset and, when run, scrolls the activity's seatScroll view to it. Because it is
 * a Runnable, it can be posted to run later.
 */
package com.dorrimex.movie;

/**
 * 
 * 座位布局滚动任务类
 * 
 */
final class SeatScrollRunnable implements Runnable {
	
	private SelectSeatActivity activity;
	private final int scrollX;
	private final int scrollY;
	
	SeatScrollRunnable(SelectSeatActivity activity, int scrollX, int scrollY) {
		this.activity = activity;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}
	
	@Override
	public final void run() {
		activity.seatScroll.scrollTo(scrollX, scrollY);
	}
	
}
