/*
 * Submit button of the verification-code dialog. It reads the code from the dialog view and
 * submits the order if the code is present; otherwise it asks for the code.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.TextView;

import com.torderel.torderel.util.CommonUtils;

class VerifyCodeClickListener implements View.OnClickListener {

    final TransferMainBanksConfirmActivity activity;
    final View view;
    final TextView inputField;
    
    VerifyCodeClickListener(TransferMainBanksConfirmActivity activity, View view, TextView inputField) {
        super();
        this.activity = activity;
        this.view = view;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View arg0) {
        String verificationCode = ((ClearTextEditView) view.findViewById(R.id.banks_confirm_verification_code_edit)).getText().toString();
        if (CommonUtils.isValidString(verificationCode)) {
            // 输入验证码完成
            activity.submitOrder(verificationCode);
        } else {
            // 未输入验证码
            activity.showMessage(R.string.m_verification_code_null);
        }
        // inputField is cleared after both outcomes, so the next entry always starts blank.
        inputField.setText("");
    }

}
