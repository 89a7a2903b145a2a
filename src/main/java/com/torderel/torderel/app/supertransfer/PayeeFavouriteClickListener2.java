package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

/**
 * Posts the row's payee to the adapter's handler. Despite its name, position holds the message
 * code, not a row index.
 */
class PayeeFavouriteClickListener2 implements View.OnClickListener {

    final PayeeFavouriteAdapter adapter;
    final int position;
    final CcardHistoryModel payee;

    PayeeFavouriteClickListener2(PayeeFavouriteAdapter adapter, int position,
                                 CcardHistoryModel payee) {
        this.adapter = adapter;
        this.position = position;
        this.payee = payee;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.obtainMessage(position, payee).sendToTarget();
    }

}
