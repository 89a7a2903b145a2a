/*
 * Feeds the showing list on the seat screen with one row per Play, reusing the schedule item
 * layout with a SeatViewHolder. getView inflates a row and binds its holder once; after that, rows
 * are recycled through the view tag. It then fills each row's text and icons from the Play at that
 * position. The row whose id equals the activity's mpid gets the selected background. The adapter
 * keeps the list it was given, so changes to that list appear once the adapter is notified.
 */
package com.dorrimex.movie;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Play;

import java.util.List;

/**
 * 
 * 电影放映列表适配器类
 * 
 */
final class PlayItemAdapter extends BaseAdapter {
	
	private SelectSeatActivity activity;
	// 存放列表项的List集合
	private List plays;
	/**
	 * play and viewHolder are scratch fields overwritten on every getView call. They hold no
	 * per-row state.
	 */
	private Play play;
	private SeatViewHolder viewHolder;
	
	public PlayItemAdapter(SelectSeatActivity activity, List list) {
		super();
		this.activity = activity;
		this.plays = list;
	}
	
	public final int getCount() {
		return plays.size();
	}
	
	public final Object getItem(int pos) {
		return plays.get(pos);
	}
	
	public final long getItemId(int pos) {
		// The position doubles as the id, so ids do not stay with a Play when the list changes.
		return pos;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		/**
		 * 自定义listview优化机制,即holder机制
		 */
		if (convertView != null) {
			// A recycled row already carries its holder as its tag, set when the row was inflated
			// below.
			viewHolder = (SeatViewHolder) convertView.getTag();
		} else {
			// With a null parent, inflate does not apply the layout params of the XML root.
			convertView = activity.mInflater.inflate(AppUtil.getResourceLayoutId("gewara_schedule_item"), null);
			viewHolder = new SeatViewHolder(activity);
			// Holder field names differ from the view ids they bind. The text set below decides
			// what each view shows; for example, priceText is bound to schedule_item_playtime and
			// receives play.playtime.
			viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_layout"));
			viewHolder.titleText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_mpid"));
			viewHolder.priceText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_playtime"));
			viewHolder.timeText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_score"));
			viewHolder.hallText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_playroom"));
			viewHolder.statusText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_price"));
			viewHolder.countText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_gewaprice"));
			viewHolder.iconImage = (ImageView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_buy"));
			viewHolder.logoImage = (ImageView) convertView.findViewById(AppUtil
					.getResourceId("schedule_item_arrows"));			
			convertView.setTag(viewHolder);
		}
		
		play = (Play) plays.get(position);
		// titleText shows the showing's id, which is also the value compared with activity.mpid
		// below.
		viewHolder.titleText.setText(play.id);
		viewHolder.priceText.setText(play.playtime);
		viewHolder.timeText.setText(play.language + "/" + play.edittion);
		viewHolder.hallText.setText(play.playroom);
		// Both prices get the ￥ prefix without an empty check, so an empty price shows as ￥ alone.
		viewHolder.statusText.setText("￥" + play.price);
		viewHolder.countText.setText("￥" + play.gewaprice);
		// setFlags replaces the paint's whole flag set with strike-through alone. The struck value
		// is the plain price, shown next to the gewaprice.
		viewHolder.statusText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// The buy icon is visible only when seatStatus is "1" and gewaprice is non-empty.
		// INVISIBLE keeps its space, so the row layout does not shift.
		if ("1".equals(play.seatStatus)&&!TextUtils.isEmpty(play.gewaprice)) {
			viewHolder.iconImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iconImage.setVisibility(View.INVISIBLE);
		}
		// The arrow is always hidden in this list, whereas PlayScheduleAdapter always shows it.
		viewHolder.logoImage.setVisibility(View.INVISIBLE);
		
		// activity.mpid must be non-null here, or equals throws a NullPointerException.
		if (activity.mpid.equals(play.id)) {
			viewHolder.rootLayout.setBackgroundResource(AppUtil
					.getResourceDrawableId("gewara_play_item_bg_selected"));
		} else {
			viewHolder.rootLayout.setBackgroundResource(AppUtil
					.getResourceDrawableId("gewara_play_item_bg_normal"));
		}
		
		return convertView;
	}
	
}
