/*
 * Runs the gas-payment screen's reactions to posted results: province, city and station lists, pay
 * info, login expiry and payment errors. Lists go to the static on...Received methods of
 * GasPaymentActivity. Failures call handleLoadError or handleRequestError, and some of them
 * disable spinners further down the cascade. It holds the activity directly, not through a weak
 * reference.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.CityModel;
import com.torderel.torderel.model.MerchantModel;
import com.torderel.torderel.model.ProvinceModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class GasPaymentMessageHandler extends Handler {
	final GasPaymentActivity activity;

	GasPaymentMessageHandler(GasPaymentActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 1003: {
			// Provinces (1003) and cities (1004) need a non-empty list; if the list is null or
			// empty, they are treated as a load error.
			ArrayList<ProvinceModel> provinceModels = (ArrayList<ProvinceModel>) paramMessage.obj;
			if ((provinceModels != null) && (provinceModels.size() > 0)) {
				GasPaymentActivity.onProvincesReceived(activity, provinceModels);
			} else {
				activity.handleLoadError();
			}
			break;
		}
		case 886:
			activity.dismissProgress();
			activity.goToLogin();
			break;
		case 1011:
			activity.handleRequestError();
			break;
		case 1004: {
			ArrayList<CityModel> cities = (ArrayList<CityModel>) paramMessage.obj;
			if ((cities != null) && (cities.size() > 0)) {
				GasPaymentActivity.onCitiesReceived(activity, cities);
			} else {
				activity.handleLoadError();
			}
			break;
		}
		case 1014:
			activity.handleLoadError();
			// 1014 disables every spinner below the province one, and 1015 disables every spinner
			// below the city one.
			activity.citySpinner.setEnabled(false);
			activity.stationSpinner.setEnabled(false);
			activity.typeSpinner.setEnabled(false);
			break;
		case 1005: {
			ArrayList<MerchantModel> stations = (ArrayList<MerchantModel>) paramMessage.obj;
			// Unlike provinces and cities, an empty station list is accepted and passed on; only
			// null counts as an error.
			if ((stations != null)) {
				GasPaymentActivity.onStationsReceived(activity, stations);
			} else {
				activity.handleLoadError();
			}
			break;
		}
		case 1015:
			activity.handleLoadError();
			activity.stationSpinner.setEnabled(false);
			activity.typeSpinner.setEnabled(false);
			break;
		case 1022: {
			WegPayModel payModel = (WegPayModel) paramMessage.obj;
			if (payModel != null) {
				// The break sits inside the if, so a null pay model falls through to
				// handleRequestError.
				GasPaymentActivity.onPayInfoReceived(activity, payModel);
				break;
			}
			activity.handleRequestError();
			break;
		}
		case 1012: {
			// Progress is hidden and the pay button is enabled again before any error is shown.
			activity.dismissProgress();
			activity.payButton.setEnabled(true);
			String[] errors = (String[]) paramMessage.obj;
			// Only an array of exactly four strings is read. Element 3 wins if valid, then element
			// 1; otherwise the fixed billno-used message shows.
			if ((errors != null) && (errors.length == 4)) {
				if (CommonUtils.isValidString(errors[3])) {
					activity.showToast(errors[3]);
				} else if (CommonUtils.isValidString(errors[1])) {
					activity.showToast(errors[1]);
				} else {
					activity.showMessage(R.string.payment_billno_used_text);
				}
			} else {
				activity.showMessage(R.string.payment_billno_used_text);
			}
			break;
		}
		}
	}
}
