/*
 * Closes the transfer screen and shows the server-failed message when the loading web dialog
 * reports an error.
 */
package com.torderel.torderel;

class TransferCallback implements LoadingWebDialogCallback {

	final TransferActivity activity;
	
	TransferCallback(TransferActivity activi) {
		this.activity = activi;
	}

	@Override
	public void onError() {
		activity.finish();
		activity.showMessage(R.string.comm_server_failed);
	}

}
