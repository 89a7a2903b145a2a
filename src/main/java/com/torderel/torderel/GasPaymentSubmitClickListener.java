/*
 * On submit, checks login and, for most cities, the card reader before asking the activity for pay
 * info.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.session.DriverSession;

class GasPaymentSubmitClickListener implements View.OnClickListener {
	final GasPaymentActivity activity;

	GasPaymentSubmitClickListener(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		CityModel city = (CityModel) activity.citySpinner.getSelectedItem();
		// With no city selected yet, the tap does nothing.
		if (city == null) {
			return;
		}
		if (city.getCityId()
				.equals("310000")) {
			if (activity.ensureLoggedIn()) {
				activity.queryPayInfo();
			}
		} else if (activity.ensureLoggedIn()
				&& activity.checkDeviceReady()) {
			if (TextUtils.isEmpty(DriverSession.cardReaderDriver.getBoxId())) {
				activity.showAlert(R.drawable.icon_dialog_info,
						R.string.card_reader_text);
			} else {
				activity.queryPayInfo();
			}
		}
	}
}
