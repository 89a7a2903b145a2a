/*
 * Launches ParterRequestAppActivity with a fixed seven-item string list under the
 * "PARTER_PAY_PARAM" extra, as a test entry into the partner payment request.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ParterTestClickListener implements View.OnClickListener {
	final ParterTest activity;

	ParterTestClickListener(ParterTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getIntent()
				.getStringArrayListExtra("PARTER_PAY_STATUS_PARAM");
		ArrayList<String> param = new ArrayList<String>();
		// Items must be added at indexes 0 to 6 in order, because adding at an index beyond the
		// list's current size throws IndexOutOfBoundsException.
		param.add(0, "30844030060120001");

		param.add(1, "3");
		param.add(2, "shop20120908test01");
		param.add(3, "100");
		param.add(4, "355518052920514979");
		param.add(5, "tttttttttttt");
		param.add(6,
				"http://203.0.113.22:8080/shop/notifyPartnerTest.htm");

		Intent requestAppIntent = new Intent(activity,
				ParterRequestAppActivity.class);
		requestAppIntent.putStringArrayListExtra("PARTER_PAY_PARAM", param);

		activity.startActivity(requestAppIntent);
	}
}
