/*
 * On a load error from the web dialog, finishes the activity and shows the server-exception
 * message.
 */
package com.torderel.torderel;

class ZhiFuBaoCallback implements LoadingWebDialogCallback {
	final ZhiFuBaoActivity activity;

	ZhiFuBaoCallback(ZhiFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.finish();
		activity.showMessage(R.string.server_exception);
	}
}
