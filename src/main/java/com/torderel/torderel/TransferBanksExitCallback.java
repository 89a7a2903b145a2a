/*
 * When the loading web dialog reports an error, TransferMainBanksActivity is finished and a
 * request-failed message is shown.
 */
package com.torderel.torderel;

class TransferBanksExitCallback implements LoadingWebDialogCallback {

    final TransferMainBanksActivity activity;
    
    TransferBanksExitCallback(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.finish();

        activity.showMessage(R.string.m_request_failed);
    }

}
