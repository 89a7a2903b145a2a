/*
 * Any click on the bound view starts GridImageActivity from the ShowImage2Activity. No extras are
 * passed, and the clicked view is ignored.
 */
package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 图片监听器
 * 
 */
final class GridImageClickListener implements View.OnClickListener {
	
	private ShowImage2Activity activity;
	
	GridImageClickListener(ShowImage2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		final Intent intent = new Intent(activity, GridImageActivity.class);
		activity.startActivity(intent);
	}
	
}
