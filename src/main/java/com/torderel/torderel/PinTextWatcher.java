package com.torderel.torderel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Hides the pay screen's keypad once the six PIN digits are in. */
class PinTextWatcher implements TextWatcher {
    final ConfirmRepaymentActivity activity;

    PinTextWatcher(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= 6 && activity.keyboard != null) {
            activity.keyboard.setVisibility(View.GONE);
        }
    }
}
