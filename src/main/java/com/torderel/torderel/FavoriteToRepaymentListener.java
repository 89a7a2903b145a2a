/*
 * Opens the repayment screen from the saved-card screen without finishing the saved-card screen,
 * so it stays on the back stack.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class FavoriteToRepaymentListener implements View.OnClickListener{
	final CreditFavoriteActivity activity;
	FavoriteToRepaymentListener(CreditFavoriteActivity act){
		this.activity = act;
	}
	@Override
	public void onClick(View arg0) {
		activity.startActivity(new Intent(activity,CreditRepaymentActivity.class));
	}
}
