/*
 * Handles the confirm button on the seat screen. With no seat view it does nothing, and with no
 * selected seat it shows a notice dialog. Otherwise it starts ConfirmOrderActivity with the
 * showing's details and the chosen seats' row and column labels. Selected seats come from
 * seatView.coordinates as grid positions and are turned into labels through the seat view's row
 * and column id tables. The same label arrays are also stored on the application object.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorrimex.pay.ConfirmOrderActivity;
import com.dorrimex.view.SeatView.Coordinate;

import java.util.ArrayList;

/**
 * 
 * 座位信息确认按钮监听事件类
 * 
 */
final class SeatConfirmClickListener implements View.OnClickListener {
	
	private SelectSeatActivity activity;
	
	SeatConfirmClickListener(SelectSeatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.seatView == null) {
			return;
		}
		final ArrayList list = activity.seatView.coordinates;
		if (list.size() <= 0) {
			new AlertDialog.Builder(activity).setMessage("请至少选择一个座位!").setIcon(
					android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton("确定",
					new SeatConfirmDialogListener(this)).create().show();
			return;
		}
		
		try {
			final Intent intent = new Intent(activity, ConfirmOrderActivity.class);
			intent.putExtra("mpid", activity.mpid);
			intent.putExtra("movieName", activity.movieName);
			intent.putExtra("cinemaName", activity.cinemaName);
			intent.putExtra("language", activity.feed.language);
			intent.putExtra("edition", activity.feed.edition);
			intent.putExtra("roomname", activity.feed.roomname);
			intent.putExtra("playTime", activity.feed.playtime);
			intent.putExtra("costPrice", "" + activity.feed.costPrice);
			intent.putExtra("gewaPrice", "" + activity.feed.gewaPrice);

			String[][] colIds = activity.seatView.mStrColumns;
			String[] rIds = activity.seatView.mRowids;
			String[] rs = new String[list.size()];
			String[] cs = new String[list.size()];
			
			Coordinate coord;
			for (int i = 0; i < list.size(); i++) {
				// coord.y picks the row and coord.x the column within that row, so (x=3, y=1)
				// yields rIds[1] and colIds[1][3]. rs and cs stay parallel, with one entry per
				// selected seat.
				coord = (Coordinate) list.get(i);
				rs[i] = rIds[coord.y];
				cs[i] = colIds[coord.y][coord.x];
			}
			intent.putExtra("rows", rs);
			intent.putExtra("cols", cs);
			activity.app.cols = cs;
			activity.app.rows = rs;
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
