/*
 * Confirm button of the delete dialog for one favourite. It closes the dialog, shows a cancelable
 * progress dialog, records the favourite's cardStatus as the activity's position and sends the
 * delete request for its card number.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;

class FavouriteTransferClickListener implements
        android.view.View.OnClickListener {

    final TransferMainBankFavouriteActivity activity;
    final MessageDialog dialog;
    final CcardHistoryModel favourite;
    
    FavouriteTransferClickListener(TransferMainBankFavouriteActivity activity, MessageDialog dialog, CcardHistoryModel favourite) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.favourite = favourite;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.progressDialog = activity.showProgress(activity.getString(R.string.banks_get_transfer_fee_progress));
        // Cancelable, so the user can leave the wait; the delete request below is still sent.
        activity.progressDialog.setCancelable(true);
        
        // 记住当前的选择
        activity.position = favourite.getCardStatus();
        
        // The reply goes to handler (FavouriteHandler, 315 removes position). position is set above, before the request
        // goes out.
        ApiClient.deleteCardHistory(activity, activity.favouriteHandler, activity.merchant.getSesskey(), "3", "1", favourite.getCardNum());
    }

}
