/*
 * Records the first visible position of the showing list each time its scroll state changes, so
 * SeatDrawerOpenListener can restore it. onScroll does nothing.
 */
package com.dorrimex.movie;

import android.widget.AbsListView;

/**
 * 
 * 座位列表滑动监听类
 * 
 */
final class SeatListScrollListener implements AbsListView.OnScrollListener {
	
	private SelectSeatActivity activity;
	
	SeatListScrollListener(SelectSeatActivity activity) {
		this.activity = activity;
		
	}
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		activity.playListPosition = activity.playListView.getFirstVisiblePosition();
	}
	
}
