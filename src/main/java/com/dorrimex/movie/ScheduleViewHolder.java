/*
 * Holds one schedule row's views and is kept as the row's tag, so PlayScheduleAdapter can refill a
 * recycled row without looking the views up again.
 */
package com.dorrimex.movie;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 电影放映时间列表缓存类
 * 
 */
final class ScheduleViewHolder {
	
	TextView playTime;
	TextView score;
	TextView playRoom;
	TextView price;
	TextView gewaPrice;
	ImageView buyIcon;
	ImageView arrowIcon;
	
	ScheduleViewHolder(MoviePlayActivity activity) {
		
	}
	
}
