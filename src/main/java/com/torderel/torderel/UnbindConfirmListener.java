package com.torderel.torderel;

import android.view.View;

/**
 * Confirms unbinding a card: the reply goes to the screen's handler as 1025 / 1030.
 */
class UnbindConfirmListener implements View.OnClickListener {
    final BindCardActivity activity;
    final CustomAlertDialog dialog;
    final String cardNo;

    UnbindConfirmListener(BindCardActivity activity, CustomAlertDialog dialog, String cardNo) {
        this.activity = activity;
        this.dialog = dialog;
        this.cardNo = cardNo;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.merchant != null) {
            activity.progressDialog = activity.showProgress(activity.getString(R.string.loading));
            ApiClient.doBindOrDisBindCard(activity, activity.handler, activity.merchant.getSesskey(),
                    cardNo, "", "0");
        }
    }
}
