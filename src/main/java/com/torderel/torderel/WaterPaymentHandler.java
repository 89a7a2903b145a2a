/*
 * Handles WaterPaymentActivity's request replies on the handler's thread. Province, city and
 * company lists fill their spinners, and a WegPayModel opens the confirm step. Failure codes show
 * errors or disable the spinners that can no longer be filled.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class WaterPaymentHandler extends Handler {

	WaterPaymentHandler(WaterPaymentActivity waterpaymentactivity) {
		super();
		activity = waterpaymentactivity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// This reply always ends the progress and re-enables submit before its content is checked.
		// obj must be a String array of exactly 4 entries; null or any other length shows
		// water_query_failed.
		case 1012:
			activity.dismissProgress();
			activity.submitButton.setEnabled(true);
			String as[] = (String[]) message.obj;
			if (as != null && as.length == 4) {
				if (CommonUtils.isValidString(as[3])
						&& CommonUtils.isValidString(as[2])) {
					
					// When entries 2 and 3 both pass isValidString, "FF" in entry 2 (any case)
					// with city code 110000 shows the arrears message and closes the screen; any
					// other value toasts entry 3. When they don't both pass, entry 1 is toasted if
					// valid, otherwise the generic failure is shown.
					if ("FF".equalsIgnoreCase(as[2])
							&& "110000".equals(activity.cityCode)) {
						activity.showMessage(R.string.water_account_arrears);
						activity.finish();
					} else {
						activity.showToast(as[3]);
					}
				} else if (CommonUtils.isValidString(as[1]))
					activity.showToast(as[1]);
				else
					activity.showMessage(R.string.water_query_failed);
			} else {
				activity.showMessage(R.string.water_query_failed);
			}
			break;

		// A null or empty list shows the load error instead of filling the spinner.
		case Consts.ISSUCCESS_GETCITY:
			ArrayList arraylist2 = (ArrayList) message.obj;
			if (arraylist2 != null && arraylist2.size() > 0)
				activity.populateCities(arraylist2);
			else
				activity.handleLoadError();
			break;

		case Consts.ISLOGINTIMEOUT:
			activity.dismissProgress();
			activity.goToLogin();
			break;

		case Consts.ISSUCCESS_GETPROVINCE:
			ArrayList arraylist = (ArrayList) message.obj;
			if (arraylist != null && arraylist.size() > 0)
				activity.populateProvinces(arraylist);
			else
				activity.handleLoadError();
			break;

		// Unlike cities and provinces, an empty type list still fills the spinner; only null shows
		// the load error.
		case Consts.ISSUCCESS_GETCOMPANY:
			ArrayList arraylist1 = (ArrayList) message.obj;
			if (arraylist1 != null)
				activity.populateTypes(arraylist1);
			else
				activity.handleLoadError();
			break;
			
		// A null model is treated like code 1011 and shows the failure.
		case Consts.ISSUCCESS_GETWEGPAY:
			WegPayModel model = (WegPayModel)message.obj;
			if(model != null) {
			  activity.startConfirm(model); } else
			    activity.showFailure();
            break;
			
		case 1011:
			activity.showFailure();
			break;

		case Consts.ISGETNULL_GETCITY:
			activity.handleLoadError();
			activity.citySpinner.setEnabled(false);
			activity.typeSpinner.setEnabled(false);
			activity.itemSpinner.setEnabled(false);
			break;

		// A company failure disables only the type and item spinners, leaving province and city
		// selectable.
		case Consts.ISGETNULL_GETCOMPANY:
			activity.handleLoadError();
			activity.typeSpinner.setEnabled(false);
			activity.itemSpinner.setEnabled(false);
			break;
		}
	}

	final WaterPaymentActivity activity;
}
