package com.dorrimex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.dorrimex.movie.HotMovieActivity;
import com.dorrimex.util.Constant;
import com.dorrimex.view.LoadImageView;
import com.dorrimex.xml.model.HotMovie;

import java.util.HashMap;
import java.util.Vector;

/**
 * The hot-movie gallery: one poster per movie, loaded by LoadImageView.
 */
public class MovieGalleryAdapter extends BaseAdapter {
	private HotMovieActivity activity;
	private Vector movies;
	/** Posters by movie id, shared by the gallery's views. */
	private HashMap bitmaps = new HashMap();

	public MovieGalleryAdapter(HotMovieActivity activity, Vector movies) {
		this.activity = activity;
		this.movies = movies;
	}

	public int getCount() {
		return movies.size();
	}

	public Object getItem(int position) {
		return movies.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LoadImageView view = new LoadImageView(activity);
		view.bitmaps = bitmaps;
		if (Constant.largeScreen) {
			view.setLayoutParams(new Gallery.LayoutParams(300, 420));
		} else {
			view.setLayoutParams(new Gallery.LayoutParams(200, 280));
		}
		view.setProgressBarShow();
		view.setRemoteImg((HotMovie) movies.get(position), activity);
		return view;
	}
}
