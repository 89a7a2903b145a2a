/*
 * On a web dialog error, finishes QQActivity and then shows the box_auth_failed message.
 */
package com.torderel.torderel;

class QQResultCallback implements LoadingWebDialogCallback {

    final QQActivity activity;

    QQResultCallback(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.finish();
        activity.showMessage(R.string.box_auth_failed);
    }

}
