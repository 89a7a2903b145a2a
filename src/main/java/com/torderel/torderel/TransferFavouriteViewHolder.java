/*
 * Holds a favourite row's label, found once at inflation and reused through the tag.
 */
package com.torderel.torderel;

import android.widget.TextView;

public class TransferFavouriteViewHolder {
	final TransferFavouriteAdapter adapter;
	TextView label;

	public TransferFavouriteViewHolder(TransferFavouriteAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
