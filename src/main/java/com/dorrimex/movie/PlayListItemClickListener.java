/*
 * Switches the seat screen to the tapped showing. It resets zoom to thumbnail size and state "放大"
 * and records the Play's id as mpid. It then either shows the seats from seatInfoCache or starts
 * GetSeatInfoTask to fetch them. Finally it updates the play time and price labels and closes the
 * drawer.
 */
package com.dorrimex.movie;

import android.view.View;
import android.widget.AdapterView;

import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.Play;
import com.dorrimex.xml.model.SeatInfoFeed;

/**
 * 
 * 座位列表项点击事件监听类
 * 
 */
final class PlayListItemClickListener implements AdapterView.OnItemClickListener {
	
	private SelectSeatActivity activity;
	
	PlayListItemClickListener(SelectSeatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.size = Constant.SEAT_THUMB_NUM;
		activity.state = "放大";
		Play play = (Play) parent.getItemAtPosition(position);
		activity.mpid = play.id;
		// A cache hit reuses the stored feed with no network request.
		if (activity.seatInfoCache.get(activity.mpid) == null) {
			new GetSeatInfoTask(activity).execute(new String[]{activity.mpid});
		} else {
			activity.feed = (SeatInfoFeed) activity.seatInfoCache.get(activity.mpid);
			activity.setSeatView((SeatInfoFeed) activity.seatInfoCache.get(activity.mpid));
		}
		
		activity.playTimeText.setText(activity.openDate + " " + play.playtime);
		activity.gewaPriceText.setText("" + activity.feed.gewaPrice);
		activity.drawer.close();
	}
	
}
