/*
 * Handles a load error in the agreement dialog by closing the transfer screen and showing a
 * network error message.
 */
package com.torderel.torderel.app.supertransfer;

import com.torderel.torderel.LoadingWebDialogCallback;
import com.torderel.torderel.R;

class TransferCloseCallback implements LoadingWebDialogCallback {
    final SuperTransferActivity activity;

    TransferCloseCallback(SuperTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    	activity.finish();
    	activity.showMessage(R.string.network_error);
    }
}
