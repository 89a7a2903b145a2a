package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CityModel;

/** Broadband query button: login, and outside city 310000 a ready reader, before the bill query. */
class BroadbandPayClickListener implements View.OnClickListener {
	final BroadbandPaymentActivity activity;

	BroadbandPayClickListener(BroadbandPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean shanghai = ((CityModel) activity.citySpinner.getSelectedItem()).getCityId().equals("310000");
		if (activity.ensureLoggedIn() && (shanghai || activity.checkDeviceReady())) {
			activity.submitQuery();
		}
	}
}
