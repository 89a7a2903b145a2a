/*
 * Requests an SMS verification code for the phone number typed on the safety-filter screen. The
 * number is stripped of dashes and validated first. Only a valid number marks the activity busy,
 * shows a progress dialog and calls the API with the "NOCARD_USERREG" purpose, whose result
 * arrives on the activity's handler.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class SendCodeListener implements View.OnClickListener {
    final SignedSafetyFilterActivity activity;

    SendCodeListener(final SignedSafetyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.phoneEdit.getText().toString();
        mobile = CommonUtils.removeDashes(mobile);
        if (TextUtils.isEmpty(mobile) || !CommonUtils.isValidPhone(mobile)) {
            DialogHelper.showToast(activity, R.string.mobile_number_invalid);
            return;
        }
        activity.busy = true;

        activity.progressDialog =
                activity.showProgress(activity.getString(R.string.tips_request));
        activity.progressDialog.show();

        ApiClient.getSmsVerifyCode(activity, activity.handler, activity.merchant.getSesskey(), mobile,
                "NOCARD_USERREG");
    }
}
