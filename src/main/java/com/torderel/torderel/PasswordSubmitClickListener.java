/*
 * Checks the password-reset form. If phone, code and new password all pass, it starts the reset
 * request with a digest of the password. Only the first failing check is shown.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtils;

class PasswordSubmitClickListener implements View.OnClickListener {

    final AccountGetPasswordActivity activity;
    
    PasswordSubmitClickListener(AccountGetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The phone goes through removeDashes before the phone check, and the cleaned value is the
        // one sent.
        String phone = CommonUtils.removeDashes(activity.phoneEdit.getText().toString());
        String validationCode = activity.codeEdit.getText().toString();
        String newPassword = activity.passwordEdit.getText().toString();

        if (!CommonUtils.isValidPhone(phone)) {
            activity.showMessage(R.string.m_invalid_phone);
        } else if (!CommonUtils.isSixDigitCode(validationCode)) {
            activity.showMessage(R.string.m_invalid_validation_code);
        } else if (!CommonUtils.isValidPassword(newPassword)) {
            activity.showMessage(R.string.m_password_invalid);
        } else {
            activity.progressDialog = activity.showProgress(activity.getString(R.string.m_resetting));
            // Only the digest of the new password's bytes is passed on. getBytes uses the platform
            // default charset.
            String newPasswordDigest = CryptoUtils.digest(newPassword.getBytes());
            activity.findBackPassword(phone, validationCode, newPasswordDigest);
            // After the request starts, the code button is reset and submit is disabled, so the
            // same form cannot be sent again by a second tap.
            activity.resetGetCodeButton();
            activity.submitButton.setEnabled(false);
        }
    }

}
