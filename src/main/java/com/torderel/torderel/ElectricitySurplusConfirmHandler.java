/*
 * Handles replies for the surplus payment confirm screen. Code 1022 applies the returned
 * WegPayModel, and 1012 shows a server error text. Code 886 re-enables the pay button, dismisses
 * progress and goes to login. Any other code is ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.util.CommonUtils;

class ElectricitySurplusConfirmHandler extends Handler {
  final ElectricityPaymentSurplusConfirmActivity activity;

  ElectricitySurplusConfirmHandler(ElectricityPaymentSurplusConfirmActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
      // Both this code and a null order go to showServerFailure.
      case 1011:
        activity.showServerFailure();
        break;
      case 1022:
        WegPayModel secondWegPay = (WegPayModel) msg.obj;
        if (secondWegPay != null) {
          String p5Code = secondWegPay.getErrorCode();
          // status "P5": show the server message, or a default error
          if(CommonUtils.isValidString(p5Code) && p5Code.equalsIgnoreCase("P5")) {
            if (CommonUtils.isValidString(secondWegPay.getDescription())) {
             activity.showToast(secondWegPay.getDescription());
            } else {
             activity.showToast(activity.getString(R.string.bind_error));
            }
          }
          activity.applyPayModel(secondWegPay);
        } else {
          activity.showServerFailure();
        }
        break;
      case 1012:
        activity.dismissProgress();
        // The pay button is enabled again before the error is shown, so the user can retry.
        activity.payButton.setEnabled(true);
        String[] errorCodes = (String[]) msg.obj;
        // An array of any length other than four goes straight to the default message. Otherwise
        // errorCodes[3] is preferred, then errorCodes[1].
        if (errorCodes != null && errorCodes.length == 4) {
          if(CommonUtils.isValidString(errorCodes[3])) {
            activity.showToast(errorCodes[3]);
          } else if (CommonUtils.isValidString(errorCodes[1])) {
            activity.showToast(errorCodes[1]);
          } else {
            activity.showMessage(R.string.weixin_ali_error_hint);
          }
        } else {
          activity.showMessage(R.string.weixin_ali_error_hint);
        }
        break;
      case 886:
        activity.payButton.setEnabled(true);
        activity.dismissProgress();
        activity.goToLogin();
        break;
      default:
        break;
    }
  }
}
