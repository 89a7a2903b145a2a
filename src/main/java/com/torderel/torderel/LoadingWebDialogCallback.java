/*
 * Receives a load-failure notice from LoadingWebDialog after that dialog has been dismissed.
 */
package com.torderel.torderel;

public interface LoadingWebDialogCallback {

	void onError();
}
