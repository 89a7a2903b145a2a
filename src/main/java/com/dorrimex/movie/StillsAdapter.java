/*
 * Turns a list of Picture objects into fixed-size ImageView tiles for the stills grid on
 * MovieDetailActivity, loading each small image through that activity's ImageLoader.
 */
package com.dorrimex.movie;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.Picture;

import java.util.List;

final class StillsAdapter extends BaseAdapter {
	Context context;
	MovieDetailActivity activity;
	private List pictures;

	public StillsAdapter(MovieDetailActivity activity, Context context,
			List pictures) {
		this.activity = activity;
		this.context = context;
		this.pictures = pictures;
	}

	public final int getCount() {
		return pictures.size();
	}

	/**
	 * Items are identified by position only; getItem returns the index, not the Picture.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		// The tag holds the same smallpic value that is passed to DisplayImage.
		imageView.setTag(((Picture) pictures.get(position)).smallpic);
		imageView.setBackgroundResource(AppUtil
				.getResourceDrawableId("gewara_frame"));
		activity.imageLoader.DisplayImage(
				((Picture) pictures.get(position)).smallpic,
				(Activity) context, imageView);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Tiles are 100 by 100 pixels on large screens and 70 by 70 otherwise;
		// AbsListView.LayoutParams matches the GridView parent.
		if (Constant.largeScreen)
			imageView.setLayoutParams(new AbsListView.LayoutParams(100,
					100));
		else {
			imageView.setLayoutParams(new AbsListView.LayoutParams(70, 70));
		}
		// Tapping a tile opens the image viewer with this tile's position.
		imageView.setOnClickListener(new PictureClickListener(this,
				position));

		return imageView;
	}
}
