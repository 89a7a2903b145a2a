/*
 * Stores a target offset and, when run, scrolls the activity's hScroll to it. Because it is a
 * Runnable, it can be posted to a handler or view to run later.
 */
package com.dorrimex.movie;

/**
 * 
 * 座位布局水平滚动任务类
 * 
 */
final class HorizontalScrollRunnable implements Runnable {
	
	private SelectSeatActivity activity;
	private final int scrollX;
	private final int scrollY;
	
	HorizontalScrollRunnable(SelectSeatActivity activity, int scrollX, int scrollY) {
		this.activity = activity;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		
	}
	
	@Override
	public final void run() {
		activity.hScroll.scrollTo(scrollX, scrollY);
	}
	
}
