/*
 * Validates the registration form on the safety-filter screen and submits it. Phone, SMS code,
 * password and confirmation are checked in that order, and each failure shows its own hint and
 * stops. The form then receives the hashed password, the code and the phone, and is submitted only
 * while the user is logged in.
 */
package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtils;

class SignedUserRegClickListener implements View.OnClickListener {
    final SignedSafetyFilterActivity activity;

    SignedUserRegClickListener(final SignedSafetyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString();
        phone = CommonUtils.removeDashes(phone);
        String code = activity.codeEdit.getText().toString();
        // The session key is copied into the form only when ensureLoggedIn returns true, and this
        // happens before any validation runs.
        if (activity.ensureLoggedIn()) {
            activity.form.setCode(activity.merchant.getSesskey());
        }
        if (TextUtils.isEmpty(phone)) {
            activity.showMessage(R.string.phone_hint);
            return;
        } else if (!CommonUtils.isValidPhone(phone)) {
            activity.showMessage(R.string.input_phone_hint);
            return;
        } else if (TextUtils.isEmpty(code)) {
            activity.showMessage(R.string.code_hint);
            return;
        } else if (!CommonUtils.isSixDigitCode(code)) {
            activity.showMessage(R.string.input_code_hint);
            return;
        }
        String password = activity.passwordEdit.getText().toString();
        String confirm = activity.confirmEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            activity.showMessage(R.string.password_hint);
            return;
        } else if (!CommonUtils.isValidPassword(password)) {
            activity.showMessage(R.string.new_password_invalid_hint);
            return;
        } else if (TextUtils.isEmpty(confirm)) {
            activity.showMessage(R.string.confirm_password_hint);
            return;
        } else if (!CommonUtils.isEqualPassword(password, confirm)) {
            activity.showMessage(R.string.new_password_invalid_hint);
            return;
        }
        // The form stores a hash of the password bytes, taken in the platform default charset, in
        // its extra field.
        activity.form.setExtra(CryptoUtils.hash(password.getBytes()));
        activity.form.setCategory(code);
        activity.form.setType(phone);
        if (activity.ensureLoggedIn()) {
            activity.progressDialog =
                    activity.showProgress(activity.getString(R.string.tips_request));
            activity.progressDialog.show();
            activity.submitForm(activity.form);
        }
    }
}
