/*
 * Fetches QR history on a background thread after a 100 ms pause. When loadMode is nonzero, it
 * asks ApiClient for the given page and pageSize, passed as strings, with the reply going to
 * orderHandler.
 */
package com.torderel.torderel;

class QrHistoryFetchThread extends Thread {
    final QrHistoryActivity activity;
    final int page;
    final int pageSize;

    QrHistoryFetchThread(QrHistoryActivity qrHistoryActivity, int p, int ps) {
        this.activity = qrHistoryActivity;
        this.page = p;
        this.pageSize = ps;
    }

    @Override
    public void run() {
        try {
            // An interrupted pause is ignored and the fetch still runs.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        // loadMode 0 ignores page and pageSize and always calls loadOrders with "0" and "20".
        if (activity.loadMode != 0) {
            ApiClient.getQrOrderList(activity, activity.orderHandler,
                    activity.merchant.getSesskey(), "" + page, "" + pageSize);
        } else {
            activity.loadOrders("0", "20");
        }
        super.run();
    }
}
