/*
 * Supplies one page of app tiles to a grid: the constructor copies the slice of the app list for
 * the given page. getCount pads the count up to a multiple of three, and positions past the real
 * apps get plain placeholder views. getCount sets paddedCount, which getViewTypeCount reads, and
 * getItemViewType sets viewType, which getView switches on, so each pair must be called in that
 * order for the same data and position. Tapping a tile posts a message to the caller's Handler,
 * with a separate code for add, disabled and normal tiles.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.model.AppInfo;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppInfo> items;
	Handler handler;
	private int startIndex;
	/**
	 * Static, so every constructor overwrites it for all instances, and sizing in every adapter
	 * uses the value from the most recently built one.
	 */
	private static int columnCount = 12;
	private final int itemType = 0;
	private final int placeholderType = 1;
	private int viewType = 0;
	private int paddedCount;
	private int itemHeight;

	public GridAdapter(Context context, ArrayList<AppInfo> appList, int page, Handler handler, int columnCount, int itemHeight) {
		this.context = context;
		this.handler = handler;
		this.items = new ArrayList<AppInfo>();
		GridAdapter.columnCount = columnCount;
		this.itemHeight = itemHeight;
		// Example: page 2 with 12 columns copies apps 24 to 35, or fewer when the list ends
		// sooner.
		this.startIndex = (page * GridAdapter.columnCount);
		int end = this.startIndex + GridAdapter.columnCount;
		for (int i = this.startIndex; (i < appList.size()) && (i < end); i++) {
			this.items.add(appList.get(i));
		}
	}

	private View newPlaceholderView() {
		View itemView;
		if (Build.DEVICE.equals("mx2")) {
			itemView = new SquareLayout(context);
		} else {
			itemView = new View(this.context);
			// Height is itemHeight divided by columnCount/3 in integer math, minus 9; with
			// itemHeight 600 and 12 columns that is 600/4 - 9 = 141 px.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, itemHeight/(columnCount/3)-9);
			itemView.setLayoutParams(lp);
		}
        itemView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_grid_bg));
        return itemView;
	}

	private void bindClick(View itemView, final int what, final AppInfo item) {
	    itemView.setOnClickListener(new GridClickListener(this, what, item));
	  }

	  private void bindItem(View itemView, AppInfo item) {
	    GridViewHolder holder = (GridViewHolder)itemView.getTag();
	    // A zero drawable id marks the add tile: it shows the add icon and posts its code with no
	    // item.
	    if (item.getDrawableId() == 0) {
	      holder.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_applist_add));
	      bindClick(itemView, 16776963, null);
	    }
	    else if (item.getAppStatus() == 2) {
	      // disabled apps use the "home_<appId>_dis" drawable
	      String drawablePath = "home_" + item.getAppId() + "_dis";
	      int drawableId = this.context.getResources().getIdentifier(drawablePath, "drawable", this.context.getPackageName());
	      holder.label.setTextColor(this.context.getResources().getColor(R.color.main_app_disable));
	      holder.icon.setImageResource(drawableId);
	      bindClick(itemView, 16776962, null);
	    }
	    else {
	      holder.icon.setImageResource(item.getDrawableId());
	      holder.label.setTextColor(this.context.getResources().getColor(R.color.main_app_label));
	      // Only normal tiles send their AppInfo along with the message.
	      bindClick(itemView, 16776961, item);
	    }
	    holder.label.setText(item.getAppName());
	  }

	  private View newItemView() {
	    GridViewHolder holder = new GridViewHolder(this);
	    View itemView;
	    if (Build.DEVICE.equals("mx2")) {
		    itemView = LayoutInflater.from(this.context).inflate(R.layout.home_service_item, null);
	    } else {
	    	itemView = LayoutInflater.from(this.context).inflate(R.layout.home_service_item2, null);
	    	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, itemHeight/(columnCount/3)-9);
	    	itemView.setLayoutParams(lp);
	    }

	    holder.icon = ((ImageView)itemView.findViewById(R.id.home_service_icon));
	    holder.label = ((TextView)itemView.findViewById(R.id.home_service_label));
	    itemView.setTag(holder);

	    return itemView;
	  }

	public int getCount() {
		// pad up to a full row of three
		if (this.items == null) {
			paddedCount = 0;
		} else {
			// Example: 7 apps give (7/3 + 1) * 3 = 9 positions, while 6 apps stay at 6.
			paddedCount = (this.items.size() % 3 == 0) ? this.items.size() : (this.items.size()/3 + 1) * 3;
		}
		return paddedCount;
	}

	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		return this.items == null ? 0L : position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions past the last real app are placeholders (type 1); types run 0..count-1.
		if (position > this.items.size() - 1) {
			viewType = placeholderType;
		} else {
			viewType = itemType;
		}
		return viewType;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		switch (viewType) {
		case itemType:
			// Item rows reuse convertView; placeholders are always built new.
			itemView = convertView == null ? newItemView() : convertView;
			bindItem(itemView, items.get(position));
			return itemView;
		case placeholderType:
			itemView = newPlaceholderView();
			return itemView;
		default:
			break;
		}
		return itemView;
	}
	
	@Override
	public int getViewTypeCount() {
		// With 7 apps the padded count 9 leaves remainder 2, giving two view types; with 6 apps, 6
		// % 6 == 0 gives one.
		return items.isEmpty() || paddedCount % items.size() == 0 ? 1 : 2;
	}
}
