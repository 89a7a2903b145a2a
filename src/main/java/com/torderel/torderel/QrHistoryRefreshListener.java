/*
 * Starts a new QrHistoryLoadTask on each refresh confirmation, since an AsyncTask instance can
 * execute only once.
 */
package com.torderel.torderel;

import com.torderel.torderel.ui.ActionCallback;

class QrHistoryRefreshListener implements ActionCallback {
    final QrHistoryActivity activity;

    QrHistoryRefreshListener(QrHistoryActivity qrHistoryActivity) {
        this.activity = qrHistoryActivity;
    }

    @Override
    public void onConfirm() {
        QrHistoryLoadTask task = new QrHistoryLoadTask(activity);
        task.execute(new Void[0]);
    }
}
