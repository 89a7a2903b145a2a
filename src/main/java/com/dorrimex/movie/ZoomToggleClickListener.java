/*
 * Toggles the seat map between thumbnail and maximum zoom. The state string picks the direction,
 * and size stops zooming past either limit.
 */
package com.dorrimex.movie;

import android.view.View;

import com.dorrimex.util.Constant;

/**
 * 
 *座位图形缩放按钮事件监听类
 * 
 */
final class ZoomToggleClickListener implements View.OnClickListener {
	
	private SelectSeatActivity activity;
	
	ZoomToggleClickListener(SelectSeatActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(View v) {
		// The state flips only when a zoom actually runs. For example, "放大" with size already at
		// ZOOM_MAX_NUM leaves everything unchanged.
		if (activity.state.equals("放大") && activity.size < Constant.ZOOM_MAX_NUM) {
			activity.zoomIn(Constant.ZOOM_MAX_NUM);
			activity.state = "缩小";
		} else if (activity.state.equals("缩小") && activity.size > Constant.SEAT_THUMB_NUM) {
			activity.zoomOut(Constant.SEAT_THUMB_NUM);
			activity.state = "放大";
		}
	}
	
}
