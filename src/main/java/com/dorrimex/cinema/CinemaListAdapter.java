/*
 * Binds a list of Cinema records to list rows for CinemaListActivity. It inflates one of two row
 * layouts depending on screen size, and keeps the row's views in a CinemaItemHolder stored as the
 * row's tag. Each row shows the cinema's name, score and address, its distance from the activity's
 * stored latitude and longitude, and a buy icon when booking is open. The list can be replaced
 * through setCinemas, and getCount and getItem always read the current list.
 */
package com.dorrimex.cinema;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.Cinema;

import java.util.List;

final class CinemaListAdapter extends BaseAdapter {
    public CinemaListAdapter(CinemaListActivity activity,
            List<Cinema> cinemas) {
        this.context = activity;
        this.cinemas = cinemas;
    }

    private CinemaListActivity context;
    private List<Cinema> cinemas;
    /**
     * These two fields are scratch state that every getView call overwrites; they hold only the
     * row currently being bound.
     */
    private CinemaItemHolder holder;
    private Cinema cinema;

    public final List<Cinema> getCinemas() {
        return cinemas;
    }

    public final void setCinemas(List<Cinema> cinemas) {
        this.cinemas = cinemas;
    }

    public final int getCount() {
        return cinemas.size();
    }

    public final Object getItem(int position) {
        return cinemas.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row already carries the holder attached when it was first inflated, so the
        // findViewById lookups below run once per row view.
        if (convertView != null) {
            this.holder = (CinemaItemHolder) convertView.getTag();
        } else {
        	if(Constant.largeScreen)
        	{
        		view = context.mInflater.inflate(AppUtil.getResourceLayoutId("gewara_cinema_item"), null);
        	}else{
        		view = context.mInflater.inflate(
  					  AppUtil.getResourceLayoutId("gewara_cinema_item_low"), null);
        	}
           
            this.holder = new CinemaItemHolder(context);
            this.holder.nameText = (TextView) view.findViewById(AppUtil
                    .getResourceId("cinema_item_name"));
            this.holder.scoreText = (TextView) view.findViewById(AppUtil.getResourceId("cinema_item_score"));
            this.holder.addressText = (TextView) view
                    .findViewById(AppUtil.getResourceId("cinema_item_address"));
            this.holder.distanceText = (TextView) view
                    .findViewById(AppUtil.getResourceId("cinema_item_distance"));
            this.holder.logoView = (ImageView) view
                    .findViewById(AppUtil.getResourceId("cinema_item_buy"));
            view.setTag(this.holder);
        }
        this.cinema = this.cinemas.get(position);
        this.holder.nameText.setText(this.cinema.cinemaName);
        this.holder.scoreText.setText(this.cinema.score);
        this.holder.addressText.setText(this.cinema.address);
        // Distances under 1 km are shown in whole meters
        if (this.cinema.pointY == null || this.cinema.pointX == null) {
            this.holder.distanceText.setText("");
        } else if (Float.parseFloat(this.context.getDistance(this.context.latitude,
                this.context.longitude,this.cinema.pointY,this.cinema.pointX)) < 1.0f) {
        	
        	// getDistance returns kilometres as text. Multiplying by 1000 and cutting the float's
        	// string at the decimal point truncates rather than rounds: 0.5678 km becomes 567.8
        	// and is shown as 567m.
        	int concatin = String.valueOf(Float.parseFloat(context.getDistance(context.latitude, context.longitude, cinema.pointY, cinema.pointX)) * 1000).indexOf(".");
        	String result = String.valueOf(Float.parseFloat(context.getDistance(context.latitude, context.longitude, cinema.pointY, cinema.pointX)) * 1000).substring(0, concatin);
            holder.distanceText.setText(result + "m");
        } else {
            // At 1 km or more, the string from getDistance is shown unchanged with a km suffix.
            this.holder.distanceText.setText(new StringBuilder(String
                    .valueOf(this.context.getDistance(this.context.latitude,
                            this.context.longitude, this.cinema.pointY,
                            this.cinema.pointX))).append("km").toString());
        }
        // Both branches set visibility, so a recycled row never keeps the icon state of the cinema
        // it showed before.
        if ("open".equals(this.cinema.booking)) {
            this.holder.logoView.setVisibility(View.VISIBLE);
        } else {
            this.holder.logoView.setVisibility(View.GONE);
        }
        return view;
    }
}
