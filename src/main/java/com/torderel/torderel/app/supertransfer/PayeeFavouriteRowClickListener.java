/*
 * A tap on a payee row sends a message with the stored code, which PayeeFavouriteAdapter sets to
 * 0xFFFF01. SuperTransferPayeeFavouriteHandler routes that code to returnSelected. sendToTarget
 * only queues the message, so the selection runs after onClick returns.
 */
package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

/**
 * Posts the row's payee to the adapter's handler.
 */
class PayeeFavouriteRowClickListener implements View.OnClickListener {

    final PayeeFavouriteAdapter adapter;
    final int what;
    final CcardHistoryModel payee;

    PayeeFavouriteRowClickListener(PayeeFavouriteAdapter adapter, int what,
                                 CcardHistoryModel payee) {
        this.adapter = adapter;
        this.what = what;
        this.payee = payee;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.obtainMessage(what, payee).sendToTarget();
    }

}
