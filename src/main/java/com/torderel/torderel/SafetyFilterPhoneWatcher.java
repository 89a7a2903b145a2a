package com.torderel.torderel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torderel.torderel.util.CommonUtils;

class SafetyFilterPhoneWatcher implements TextWatcher {
    final SignedSafetyFilterActivity activity;

    SafetyFilterPhoneWatcher(SignedSafetyFilterActivity activity) {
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
            this.activity.sendCodeButton.setEnabled(false);
            this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(2131230745));
            return;
        }
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(2131230728));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
