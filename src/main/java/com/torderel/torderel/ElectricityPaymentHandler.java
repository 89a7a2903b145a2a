/*
 * Passes the results of the electricity payment requests to ElectricityPaymentActivity by message
 * code. Province, city and company lists fill their spinners, 1022 opens the payment confirmation,
 * 1012 shows an error text, and 886 dismisses progress and goes to login. An empty province or
 * city list, or a null company list, shows the connect-reader hint instead.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

class ElectricityPaymentHandler extends Handler {
  final ElectricityPaymentActivity activity;

  ElectricityPaymentHandler(ElectricityPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
      case 886:
        activity.dismissProgress();
        activity.goToLogin();
        break;
      case 1003:
        ArrayList provinces = (ArrayList) msg.obj;
        if (provinces != null && provinces.size() > 0) {
          activity.setProvinces(provinces);
        } else {
          activity.showConnectReaderHint();
        }
        break;
      case 1004:
        ArrayList cities = (ArrayList) msg.obj;
        if (cities != null && cities.size() > 0) {
          activity.setCities(cities);
        } else {
          activity.showConnectReaderHint();
        }
        break;
      case 1005:
        ArrayList merchants = (ArrayList) msg.obj;
        // Unlike provinces and cities, an empty company list is accepted; only null counts as a
        // failure.
        if (merchants != null) {
          activity.setDistricts(merchants);
        } else {
          activity.showConnectReaderHint();
        }
        break;
      case 1012:
        activity.dismissProgress();
        activity.submitButton.setEnabled(true);
        String[] codes = (String[]) msg.obj;
        // The array must hold exactly four entries. Entry 3 is shown first, then entry 1, then the
        // default message. For example, {"E1","bad","",""} shows "bad", and an array of any other
        // length shows the default.
        if (codes != null && codes.length == 4) {
          if (CommonUtils.isNotEmpty(codes[3])) {
            activity.showToast(codes[3]);
          } else if (CommonUtils.isNotEmpty(codes[1])) {
            activity.showToast(codes[1]);
          } else {
            activity.showMessage(R.string.weixin_ali_error_hint);
          }
        } else {
          activity.showMessage(R.string.weixin_ali_error_hint);
        }
        break;
      case 1011:
        activity.showRefreshFailure();
        break;
      case 1022:
        WegPayModel wegPayModel = (WegPayModel) msg.obj;
        if (wegPayModel != null) {
          activity.showPaymentConfirm(wegPayModel);
        } else {
          activity.showRefreshFailure();
        }
        break;
      // Code 1014 disables the city, district and company spinners. Code 1015 leaves the city
      // spinner enabled and disables only the district and company spinners.
      case 1014:
        activity.showConnectReaderHint();
        activity.citySpinner.setEnabled(false);
        activity.districtSpinner.setEnabled(false);
        activity.companySpinner.setEnabled(false);
        break;
      case 1015:
        activity.showConnectReaderHint();
        activity.districtSpinner.setEnabled(false);
        activity.companySpinner.setEnabled(false);
        break;
      default:
        break;
    }
  }
}
