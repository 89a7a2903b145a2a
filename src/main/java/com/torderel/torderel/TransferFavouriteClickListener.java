/*
 * When the user is logged in, opens the favourites screen for a result with request code 1;
 * otherwise opens the login screen. The chosen number comes back in the debit_favorite_cardnum
 * extra.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class TransferFavouriteClickListener implements View.OnClickListener {
	
	final TransferActivity activity;

	TransferFavouriteClickListener(TransferActivity activiy) {
		this.activity = activiy;
	}

	@Override
	public void onClick(View v) {
		if (activity.isLoggedIn()) {
			Intent intent = new Intent(activity,
					TransferFavouriteActivity.class);
			intent.setFlags(1001004);

			activity.startActivityForResult(intent,
					1);
		} else {
			activity.goToLogin();
		}		
	}
}
