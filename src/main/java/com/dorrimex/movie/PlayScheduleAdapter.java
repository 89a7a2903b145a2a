/*
 * Supplies MoviePlayActivity's schedule list with one row per Play, using the holder pattern with
 * ScheduleViewHolder. Each row shows the play time, language and edition, hall, a struck-through
 * price and the gewaprice. The buy icon appears only when seatStatus is "1" and a gewaprice
 * exists. setPlays swaps the backing list, and the adapter must be notified afterwards for the
 * list to redraw.
 */
package com.dorrimex.movie;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Play;

import java.util.List;

/**
 * 
 * 电影放映时间列表适配器类
 * 
 */
final class PlayScheduleAdapter extends BaseAdapter {
	
	private MoviePlayActivity activity;
	private List plays;
	/**
	 * Scratch fields overwritten on every getView call; they hold no per-row state.
	 */
	private Play play;
	private ScheduleViewHolder viewHolder;
	
	public PlayScheduleAdapter(MoviePlayActivity activity, List list) {
		super();
		this.activity = activity;
		this.plays = list;
	}
	
	/**
	 * Returns the list the adapter reads from, not a copy.
	 */
	public final List getPlays() {
		return plays;
	}
	
	public final void setPlays(List plays) {
		this.plays = plays;
	}
	
	public final int getCount() {
		return plays.size();
	}
	
	public final Object getItem(int pos) {
		return plays.get(pos);
	}
	
	public final long getItemId(int pos) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return pos;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		/**
		 * 自定义listview优化机制,即holder机制
		 */
		if (convertView != null) {
			viewHolder = (ScheduleViewHolder) convertView.getTag();
		} else {
			// With a null parent, inflate does not apply the layout params of the XML root.
			convertView = activity.mInflater.inflate(AppUtil.getResourceLayoutId("gewara_schedule_item"), null);
			viewHolder = new ScheduleViewHolder(activity);
			viewHolder.playTime = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_playtime"));
			viewHolder.score = (TextView) convertView.findViewById(AppUtil.getResourceId("schedule_item_score"));
			viewHolder.playRoom = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_playroom"));
			viewHolder.price = (TextView) convertView.findViewById(AppUtil.getResourceId("schedule_item_price"));
			viewHolder.gewaPrice = (TextView) convertView
					.findViewById(AppUtil.getResourceId("schedule_item_gewaprice"));
			viewHolder.buyIcon = (ImageView) convertView.findViewById(AppUtil.getResourceId("schedule_item_buy"));
			viewHolder.arrowIcon = (ImageView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_arrows"));
			convertView.setTag(viewHolder);
		}
		
		play = (Play) plays.get(position);
		viewHolder.playTime.setText(play.playtime);
		// Language and edition are joined by a slash, so English and 3D give "English/3D".
		viewHolder.score.setText(play.language + "/" + play.edittion);
		viewHolder.playRoom.setText(play.playroom);
		
		// Null or empty prices clear the text, so a recycled row neither keeps its old value nor
		// shows a bare ￥.
		if (!TextUtils.isEmpty(play.price)) {
			viewHolder.price.setText("￥" + play.price);
		} else {
			viewHolder.price.setText("");
		}
		if (!TextUtils.isEmpty(play.gewaprice)) {
			viewHolder.gewaPrice.setText("￥" + play.gewaprice);
		} else {
			viewHolder.gewaPrice.setText("");
		}
		// setFlags replaces the paint's whole flag set with strike-through alone.
		viewHolder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// INVISIBLE rather than GONE keeps the icon's space, so columns stay aligned between rows.
		if ("1".equals(play.seatStatus) && !TextUtils.isEmpty(play.gewaprice)) {
			viewHolder.buyIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.buyIcon.setVisibility(View.INVISIBLE);
		}
		// Set on every bind, so every row shows the arrow.
		viewHolder.arrowIcon.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
}
