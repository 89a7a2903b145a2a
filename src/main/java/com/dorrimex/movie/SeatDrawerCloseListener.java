/*
 * When the showings drawer closes, sets the handle arrow's background to drawable level 0.
 * SeatDrawerOpenListener changes it to 1 on opening.
 */
package com.dorrimex.movie;

import android.widget.SlidingDrawer;

/**
 * 
 * 座位列表关闭监听类
 * 
 */
final class SeatDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	
	private SelectSeatActivity activity;
	
	SeatDrawerCloseListener(SelectSeatActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onDrawerClosed() {
		activity.handleArrow.getBackground().setLevel(0);
	}
	
}
