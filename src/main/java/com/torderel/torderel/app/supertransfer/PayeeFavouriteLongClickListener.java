package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class PayeeFavouriteLongClickListener implements View.OnLongClickListener {

    final PayeeFavouriteAdapter adapter;
    final int position;
    final CcardHistoryModel payee;

    PayeeFavouriteLongClickListener(PayeeFavouriteAdapter adapter, int position,
                                    CcardHistoryModel payee) {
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
