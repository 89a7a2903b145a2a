/*
 * On click, opens SwipeCardActivity with a new PaymentConfirmModel of swipe type 1 and
 * update_box_flag set to true, then finishes UpdateBoxPublicKeyActivity.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;

class SwipeCardClickListener implements View.OnClickListener {

	public void onClick(View view) {
		PaymentConfirmModel paymentconfirmmodel = new PaymentConfirmModel();
		AppState.tabIndex = 1001001;
		paymentconfirmmodel.setSwipeType(1);
		Intent intent = new Intent(activity, SwipeCardActivity.class);
		intent.putExtra("param", paymentconfirmmodel);
		intent.putExtra("update_box_flag", true);
		activity.startActivity(intent);
		// Finishing removes this activity from the back stack, so going back from the swipe screen
		// does not return here.
		activity.finish();
	}

	final UpdateBoxPublicKeyActivity activity;

	SwipeCardClickListener(
			UpdateBoxPublicKeyActivity updateboxpublickeyactivity) {
		super();
		activity = updateboxpublickeyactivity;
	}
}
