/*
 * Switches the password field between shown and masked text as it gains and loses focus. While
 * focused, the characters are displayed plainly in red. On losing focus they are masked again and
 * take the title colour.
 */
package com.torderel.torderel;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordGetFocusListener implements View.OnFocusChangeListener {
    final AccountGetPasswordActivity activity;

    PasswordGetFocusListener(final AccountGetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordEdit.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordEdit.setTextColor(activity.getResources().getColor(R.color.title_color));
        }
    }
};
