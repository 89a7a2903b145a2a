/*
 * Validates the phone number and requests a registration SMS code for it through ApiClient,
 * passing the activity's handler to receive the outcome.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

class RegisterSendCodeListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSendCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed before dashes are stripped, so surrounding spaces do not fail
        // validation.
        String tel = CommonUtils.removeDashes(this.activity.phoneEdit.getText().toString().trim());
        if (TextUtils.isEmpty(tel) || !CommonUtils.isValidPhone(tel)) {
            DialogHelper.showToast(this.activity, R.string.mobile_number_invalid);
            return;
        }
        DialogHelper.showTextToast(this.activity, this.activity.getString(R.string.register_code_requesting));
        // The third argument is empty and the last is fixed to "register" for this screen.
        ApiClient.getSmsVerifyCode(this.activity, this.activity.handler, "", tel, "register");
    }
}
