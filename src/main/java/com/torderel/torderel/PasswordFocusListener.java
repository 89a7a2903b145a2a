/*
 * Focus listener for password fields on the change-password screen. A focused field shows its text
 * as plain characters in textColor3, and a field that loses focus is masked again and drawn in
 * textColor1. The view is cast to EditText, so the listener may only be attached to EditText
 * views.
 */
package com.torderel.torderel;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final AccountChangePwdActivity activity;

    PasswordFocusListener(AccountChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText view = (EditText) v;
        if (hasFocus) {
            view.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            view.setTextColor(this.activity.getResources().getColor(
                    R.color.textColor3));
        } else {
            view.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            // After the text is masked again, the cursor is placed after the last character.
            view.setSelection(view.getText().toString().length());
            view.setTextColor(this.activity.getResources().getColor(
                    R.color.textColor1));
        }
    }
}
