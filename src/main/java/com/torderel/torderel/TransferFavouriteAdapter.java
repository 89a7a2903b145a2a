/*
 * Shows the saved favourite card numbers, one string per row, in recycled views whose label is
 * cached in a holder.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class TransferFavouriteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> items;

	final TransferFavouriteActivity activity;
	
	/**
	 * items arrives as a raw list and is stored as ArrayList<String>, so its elements must be
	 * strings because getView and the click listeners read them as such.
	 */
	public TransferFavouriteAdapter(TransferFavouriteActivity activi, Context context, ArrayList items) {
		super();
		this.activity = activi;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list behaves as empty: count 0, item null and id 0.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		TransferFavouriteViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(				
					R.layout.transfer_favourite_item_row, null);

			holder = new TransferFavouriteViewHolder(this);
			holder.label = (TextView) convertView
					.findViewById(R.id.textview_description);
			convertView.setTag(holder);
		} else {
			holder = (TransferFavouriteViewHolder) convertView.getTag();
		}
		// The string is shown as stored, dashes included; the listeners strip dashes only when
		// they use the number.
		holder.label.setText(items.get(position));
		
		return convertView;
	}
}
