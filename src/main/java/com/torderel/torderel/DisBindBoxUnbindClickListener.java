/*
 * Asks for an SMS verification code of type "unbindBox". The bind-time text loses its dashes, must
 * be non-empty and must pass isValidPhone. The request then goes out with a progress dialog
 * showing, and its reply goes to disBindHandler.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class DisBindBoxUnbindClickListener implements View.OnClickListener {
  final DisBindBoxActivity activity;

  DisBindBoxUnbindClickListener(DisBindBoxActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    String bindTime = CommonUtils.removeDashes(this.activity.bindTimeView.getText().toString());
    if (TextUtils.isEmpty(bindTime) || !CommonUtils.isValidPhone(bindTime)) {
      DialogHelper.showToast(this.activity, R.string.bind_time_hint);
      return;
    }
    this.activity.progressDialog =
        this.activity.showProgress(this.activity.getString(R.string.send_vcode_hint));
    ApiClient.getSmsVerifyCode(this.activity, this.activity.disBindHandler, this.activity.merchant.getSesskey(),
        bindTime, "unbindBox");
  }
}
