/*
 * When the drawer opens, switches the handle arrow's background to level 1 and scrolls the showing
 * list back to playListPosition, which SeatListScrollListener records.
 */
package com.dorrimex.movie;

import android.widget.SlidingDrawer;

/**
 * 
 * 座位列表打开监听类
 * 
 */
final class SeatDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	private SelectSeatActivity activity;
	
	SeatDrawerOpenListener(SelectSeatActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onDrawerOpened() {
		activity.handleArrow.getBackground().setLevel(1);
		activity.playListView.setSelection(activity.playListPosition);
	}
	
}
