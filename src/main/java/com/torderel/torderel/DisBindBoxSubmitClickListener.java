/*
 * Handles the submit tap on the unbind screen. It checks the bind-time field and then the
 * six-digit code, and the first failure shows a toast and stops. When both pass, it shows a
 * progress dialog and calls bindOrDisBindBox with "0", the box id and the code. It then resets the
 * activity's countdown, and the reply goes to disBindHandler.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class DisBindBoxSubmitClickListener implements View.OnClickListener {
  final DisBindBoxActivity activity;

  DisBindBoxSubmitClickListener(DisBindBoxActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    String bindTime = this.activity.bindTimeView.getText().toString();
    // Dashes are removed only for this check; the text is not used afterwards.
    if (!CommonUtils.isValidPhone(CommonUtils.removeDashes(bindTime))) {
      DialogHelper.showToast(this.activity, R.string.bind_time_hint);
      return;
    }

    String verifyCode = this.activity.codeInput.getText().toString();
    if (!CommonUtils.isSixDigitCode(verifyCode)) {
      DialogHelper.showToast(this.activity, R.string.code_hint);
      return;
    }

    this.activity.progressDialog =
        this.activity.showProgress(this.activity.getString(R.string.send_vcode_hint));
    ApiClient.bindOrDisBindBox(this.activity, this.activity.disBindHandler,
        this.activity.merchant.getSesskey(), this.activity.boxId, "0", verifyCode);

    this.activity.resetCountdown();
  }
}
