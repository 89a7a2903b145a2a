/*
 * Handles the pay button in WaterPaymentActivity. City id 310000 needs only a login before pay
 * info is queried. Any other city also needs the device ready and a non-empty card-reader device
 * id; without that id, the offline alert is shown instead.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.session.DriverSession;

/**
 * Builds the record first, then decides which hint or alert to show for the selected city.
 */
class PayClickListener implements View.OnClickListener {

	PayClickListener(WaterPaymentActivity waterpaymentactivity) {
		activity = waterpaymentactivity;
	}

	public void onClick(View view) {
		activity.buildRecord();
		if(CityModel.class.cast(activity.citySpinner.getSelectedItem()).getCityId().equals("310000"))
		{
			if (activity.ensureLoggedIn())
				activity.queryPayInfo();
		} else {
			// checkDeviceReady runs only after ensureLoggedIn returns true, because && stops at
			// the first false.
			if (activity.ensureLoggedIn() && activity.checkDeviceReady()) {
				if (TextUtils.isEmpty(DriverSession.cardReaderDriver.getDeviceId()))
					activity.showAlert(R.drawable.ic_ibox_offline, R.string.box_offline);
				else
					activity.queryPayInfo();
			}
		}
	}

	final WaterPaymentActivity activity;
}
