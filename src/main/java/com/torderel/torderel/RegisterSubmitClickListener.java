/*
 * Checks the registration form in order (phone, password, SMS code, then the agreement checkbox)
 * and shows a toast for the first check that fails. Only when all of them pass does it show a
 * progress dialog, encrypt the password and send the registration request through ApiClient with
 * the activity's handler.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.DialogHelper;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the send-code listener, this phone text is not trimmed, so surrounding spaces
        // reach isValidPhone.
        String tel = CommonUtils.removeDashes(this.activity.phoneEdit.getText().toString());
        if (CommonUtils.isValidPhone(tel)) {
            String cardNumberPassword = this.activity.cardNumberEdit.getText().toString();
            if (CommonUtils.isValidPassword(cardNumberPassword)) {
                String smsVerifyCode = this.activity.codeEdit.getText().toString();
                if (CommonUtils.isSixDigitCode(smsVerifyCode)) {
                    if (this.activity.agreeCheckBox.isChecked()) {
                        this.activity.progressDialog = DialogHelper.showProgressDialog(this.activity, this.activity.getString(R.string.lb_progress_prompt));
                        // getBytes uses the platform default charset. Only the encrypted form is
                        // handed to ApiClient, never the raw password.
                        String encryptCardNumberPassword = CryptoUtils.encrypt(cardNumberPassword.getBytes());
                        ApiClient.userRegisterWithSms(this.activity, this.activity.handler, encryptCardNumberPassword, smsVerifyCode, tel);
                        this.activity.resetSendButton();
                        return;
                    }
                    DialogHelper.showToast(this.activity, R.string.register_accept_agreement);
                    return;
                }
                DialogHelper.showToast(this.activity, R.string.register_code_invalid);
                return;
            }
            DialogHelper.showToast(this.activity, R.string.register_password_invalid);
            return;
        }
        DialogHelper.showToast(this.activity, R.string.mobile_number_invalid);
    }
}
