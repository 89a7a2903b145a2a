/*
 * A long press asks the activity to show the delete dialog for that row. Returning true consumes
 * the press, so no item click follows.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

class TransferFavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final TransferFavouriteActivity activity;

	TransferFavouriteItemLongClickListener(TransferFavouriteActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		activity.showDeleteDialog(position);
		return true;
	}
}
