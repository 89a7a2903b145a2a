/*
 * Shows the text of cardNumberEdit unmasked in gray while the field has focus, and masks it again
 * in black when focus leaves.
 */
package com.torderel.torderel;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.cardNumberEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.cardNumberEdit.setTextColor(this.activity.getResources().getColor(R.color.pass_gray));
            return;
        }
        this.activity.cardNumberEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // After the mask is applied, the caret is set to the text's length, which places it after
        // the last character.
        this.activity.cardNumberEdit.setSelection(this.activity.cardNumberEdit.getText().toString().length());
        this.activity.cardNumberEdit.setTextColor(this.activity.getResources().getColor(R.color.black));
    }
}
