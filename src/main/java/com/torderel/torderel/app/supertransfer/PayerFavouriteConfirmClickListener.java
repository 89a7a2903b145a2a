/*
 * Runs when the delete confirmation for a saved payer card is accepted. It closes the dialog,
 * shows a cancelable loading progress dialog, copies the card's stamped row index into pageFlag,
 * and asks ApiClient to delete the card history, with the reply sent to favouriteHandler. It
 * differs from the payee version only in the progress text and the second request argument.
 */
package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.ApiClient;
import com.torderel.torderel.R;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;

class PayerFavouriteConfirmClickListener implements View.OnClickListener {

    final SuperTransferPayerFavouriteActivity activity;
    final MessageDialog dialog;
    final CcardHistoryModel payee;

    PayerFavouriteConfirmClickListener(SuperTransferPayerFavouriteActivity activity,
                                       MessageDialog dialog, CcardHistoryModel payee) {
        this.activity = activity;
        this.dialog = dialog;
        this.payee = payee;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.progressDialog = activity.showProgress(activity.getString(R.string.loading));
        activity.progressDialog.setCancelable(true);
        activity.pageFlag = payee.getCardStatus();
        ApiClient.deleteCardHistory(activity, activity.favouriteHandler, activity.merchant.getSesskey(), "5", "1",
            payee.getCardNum());
    }

}
