/*
 * Click listener that keeps a reference to UlposCouponListActivity; its onClick takes no action.
 */
package com.torderel.torderel;

import android.view.View;

class CouponListClickListener implements View.OnClickListener {

	CouponListClickListener(UlposCouponListActivity ulposcouponlistactivity) {
		activity = ulposcouponlistactivity;
	}

	public void onClick(View view) {
	}

	final UlposCouponListActivity activity;
}
