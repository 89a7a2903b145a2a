package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

/**
 * Next step: binds the card number in the field; the reply goes to the screen's handler.
 */
class BindCardAddSubmitListener implements View.OnClickListener {
    final BindCardAddActivity activity;

    BindCardAddSubmitListener(BindCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String cardNo = CommonUtils.removeDashes(activity.cardNoInput.getText().toString());
        if (!CommonUtils.isValidCardNo(cardNo)) {
            activity.showMessage(R.string.m_account_number_invalid);
            return;
        }
        if (activity.ensureLoggedIn()) {
            activity.progressDialog = activity.showProgress(activity.getString(R.string.loading));
            ApiClient.doBindOrDisBindCard(activity, activity.bindCardHandler, activity.merchant.getSesskey(),
                    cardNo, "", "1");
        }
    }
}
