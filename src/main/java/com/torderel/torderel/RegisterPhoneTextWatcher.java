/*
 * Enables the send-code button only while the phone field holds exactly 11 characters once dashes
 * are removed, and greys it out otherwise. The Activity is used only to look up colors, which is
 * why the second constructor lets any screen supply its own button.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import java.util.function.Supplier;

import com.torderel.torderel.util.CommonUtils;

class RegisterPhoneTextWatcher implements TextWatcher {
    final Activity activity;
    // read at each change: the screens bind their views after they create the watcher
    private final Supplier<Button> sendCodeButton;

    RegisterPhoneTextWatcher(RegisterActivity activity) {
        this(activity, () -> activity.sendCodeButton);
    }

    RegisterPhoneTextWatcher(Activity activity, Supplier<Button> sendCodeButton) {
        this.activity = activity;
        this.sendCodeButton = sendCodeButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For "123-4567-8901", removeDashes leaves 11 characters and the button turns on. This is
        // a length check only; the click listener still runs the full phone validation.
        if (TextUtils.isEmpty(s) || CommonUtils.removeDashes(s.toString()).length() != 11) {
            this.sendCodeButton.get().setEnabled(false);
            this.sendCodeButton.get().setTextColor(this.activity.getResources().getColor(R.color.gray_flatten_design));
            return;
        }
        this.sendCodeButton.get().setEnabled(true);
        this.sendCodeButton.get().setTextColor(this.activity.getResources().getColor(R.color.white));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
