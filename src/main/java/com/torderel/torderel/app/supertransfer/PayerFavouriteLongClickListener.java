package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class PayerFavouriteLongClickListener implements View.OnLongClickListener {

    final PayerFavouriteAdapter adapter;
    final int position;
    final CcardHistoryModel payee;

    PayerFavouriteLongClickListener(PayerFavouriteAdapter adapter, int position, CcardHistoryModel payee) {
        this.adapter = adapter;
        this.position = position;
        this.payee = payee;
    }

    @Override
    public boolean onLongClick(View v) {
        // Sends the same kind of message as a click. Returning true consumes the long press, so no
        // click follows it.
        adapter.handler.obtainMessage(position, payee).sendToTarget();
        return true;
    }
}
