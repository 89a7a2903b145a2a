package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

/**
 * Posts the row's entry to the adapter's handler. Despite its name, position holds the message
 * code, not a row index.
 */
class PayerFavouriteClickListener2 implements View.OnClickListener {

    final PayerFavouriteAdapter adapter;
    final int position;
    final CcardHistoryModel payee;

    PayerFavouriteClickListener2(PayerFavouriteAdapter adapter, int position, CcardHistoryModel payee) {
        this.adapter = adapter;
        this.position = position;
        this.payee = payee;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.obtainMessage(position, payee).sendToTarget();
    }

}
