/*
 * Runs when the delete confirmation for a saved payee card is accepted. It closes the dialog,
 * shows a cancelable progress dialog, copies the card's stamped row index into the activity's
 * pageFlag, and asks ApiClient to delete the card history, with the reply sent to
 * favouriteHandler. pageFlag must be set before the request so the handler's success branch
 * removes the matching entry.
 */
package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.ApiClient;
import com.torderel.torderel.R;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;

class PayeeFavouriteConfirmClickListener implements View.OnClickListener {

    final SuperTransferPayeeFavouriteActivity activity;
    final MessageDialog dialog;
    final CcardHistoryModel payee;

    PayeeFavouriteConfirmClickListener(SuperTransferPayeeFavouriteActivity activity,
                                       MessageDialog dialog, CcardHistoryModel payee) {
        this.activity = activity;
        this.dialog = dialog;
        this.payee = payee;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.progressDialog = activity.showProgress(activity.getString(R.string.sending));
        activity.progressDialog.setCancelable(true);
        activity.pageFlag = payee.getCardStatus();
        ApiClient.deleteCardHistory(activity, activity.favouriteHandler, activity.merchant.getSesskey(), "4", "1",
            payee.getCardNum());
    }

}
