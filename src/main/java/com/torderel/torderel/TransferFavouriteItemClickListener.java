/*
 * Returns the tapped favourite to the caller: the number, with dashes removed, goes in the
 * debit_favorite_cardnum extra with RESULT_OK, and the screen finishes. setResult has to come
 * before finish for the result to reach the caller.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.util.CommonUtils;

class TransferFavouriteItemClickListener implements AdapterView.OnItemClickListener {
	
	final TransferFavouriteActivity activity;

	TransferFavouriteItemClickListener(TransferFavouriteActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String cardNum = (String)activity.listView.getAdapter().getItem(position);
		
		Intent returnIntent = new Intent();
		returnIntent.putExtra("debit_favorite_cardnum", CommonUtils.removeDashes(cardNum));
		
		activity.setResult(Activity.RESULT_OK, returnIntent);
		
		activity.finish();
	}
}
