package com.torderel.torderel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torderel.torderel.util.CommonUtils;

class AccountPhoneTextWatcher implements TextWatcher {
    final AccountGetPasswordActivity activity;

    AccountPhoneTextWatcher(AccountGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send-code button stays disabled until the text, after CommonUtils.removeDashes, is
        // exactly 11 characters long. Only the length is checked here; the full phone check runs
        // on click.
        if (TextUtils.isEmpty(s) || CommonUtils.removeDashes(s.toString()).length() != 11) {
            this.activity.getCodeButton.setEnabled(false);
            this.activity.getCodeButton.setTextColor(this.activity.getResources().getColor(2131230745));
            return;
        }
        this.activity.getCodeButton.setEnabled(true);
        this.activity.getCodeButton.setTextColor(this.activity.getResources().getColor(2131230728));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
