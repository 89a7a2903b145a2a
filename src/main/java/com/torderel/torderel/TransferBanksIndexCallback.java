/*
 * When the loading web dialog reports an error, TransferMainBanksIndexActivity is finished and a
 * request-failed message is shown.
 */
package com.torderel.torderel;

class TransferBanksIndexCallback implements LoadingWebDialogCallback {

    final TransferMainBanksIndexActivity activity;
    
    TransferBanksIndexCallback(TransferMainBanksIndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.finish();
        activity.showMessage(R.string.m_request_failed);
    }

}
