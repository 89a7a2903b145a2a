/*
 * Validates the bank-information form and forwards it to the safety-filter screen. Fields are
 * checked in a fixed order, and the first failure shows its hint. When all checks pass, the values
 * go into the shared form, which travels as the "signedForm" extra.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.util.CommonUtils;

class SignedBaseInfoNextListener implements View.OnClickListener {
    final SignedBaseInfoActivity activity;

    SignedBaseInfoNextListener(final SignedBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String cardName = activity.nameEdit.getText().toString();
        String idCard = activity.cardNoEdit.getText().toString();
        // The bank card number is read from the field named phoneEdit, and its dashes are removed
        // before validation.
        String bankNo = activity.phoneEdit.getText().toString();
        bankNo = CommonUtils.removeDashes(bankNo);
        int idCardTypePosition = activity.typeSpinner.getSelectedItemPosition();
        if (activity.items == null || activity.items.size() == 0) {
            activity.showMessage(R.string.signed_bank_hint);
        } else {
            int bankPosition = activity.bankSpinner.getSelectedItemPosition();
            long bankId = ((BankCardModel) activity.items.get(bankPosition)).getBankId();
            if (TextUtils.isEmpty(cardName)) {
                activity.showMessage(R.string.signed_name_hint);
                return;
            } else if (!CommonUtils.isAllChinese(cardName)) {
                activity.showMessage(R.string.signed_name_invalid_hint);
            } else if (TextUtils.isEmpty(idCard)) {
                activity.showMessage(R.string.signed_id_hint);
            } else if (!CommonUtils.isValidIdCard(idCard) && idCardTypePosition == 0) {
                activity.showMessage(R.string.signed_id_invalid_hint);
            } else if (TextUtils.isEmpty(bankNo)) {
                activity.showMessage(R.string.signed_bank_no);
            } else if (!CommonUtils.isBankCardNo(bankNo)) {
                activity.showMessage(R.string.signed_bank_no_invalid);
            } else {
                // The form stores values under general names: remark takes the bank id as text
                // (bank id 12 becomes "12"), detail the name, status the card number, name the ID
                // number, and memo the code for the chosen ID type.
                activity.form.setRemark(bankId + "");
                activity.form.setDetail(cardName);
                activity.form.setStatus(bankNo);
                activity.form.setName(idCard);
                String code = activity.codeChars[idCardTypePosition];
                activity.form.setMemo(code);
                Intent intent = new Intent(activity, SignedSafetyFilterActivity.class);
                intent.putExtra("signedForm", activity.form);
                activity.startActivity(intent);
            }
        }
    }
}
