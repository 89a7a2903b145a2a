package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

/**
 * Posts the row's entry to the adapter's handler.
 */
class PayerFavouriteRowClickListener implements View.OnClickListener {

    final PayerFavouriteAdapter adapter;
    final int what;
    final CcardHistoryModel payee;

    PayerFavouriteRowClickListener(PayerFavouriteAdapter adapter, int what, CcardHistoryModel payee) {
        this.adapter = adapter;
        this.what = what;
        this.payee = payee;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.obtainMessage(what, payee).sendToTarget();
    }

}
