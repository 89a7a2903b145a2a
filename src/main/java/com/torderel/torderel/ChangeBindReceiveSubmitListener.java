package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

/**
 * Submits the new settlement card: bank picked and card number checked first.
 */
class ChangeBindReceiveSubmitListener implements View.OnClickListener {
    final ChangeBindReceiveActivity activity;

    ChangeBindReceiveSubmitListener(ChangeBindReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String cardNum = CommonUtils.removeDashes(activity.query.id(R.id.modify_receive_bank_card)
                .getText().toString());
        String bankName = activity.bankText.getText().toString();
        if (!CommonUtils.isValidString(activity.bankId)) {
            activity.showMessage(R.string.m_account_name_null);
        } else if (!CommonUtils.isValidCardNo(cardNum)) {
            activity.showMessage(R.string.m_account_number_invalid);
        } else {
            activity.progressDialog = activity.showProgress(activity.getString(R.string.loading));
            // submitBind's parameters land in authUser's (bankId, bank, cardNo).
            activity.submitBind(activity.bankId, bankName, cardNum);
        }
    }
}
