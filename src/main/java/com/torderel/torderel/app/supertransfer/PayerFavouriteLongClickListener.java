/*
 * A long press on a payer row posts its model to the adapter's handler under the stored code,
 * which PayerFavouriteAdapter sets to 0xFFFF04. The method returns true, so the press is consumed
 * and no click follows.
 */
package com.torderel.torderel.app.supertransfer;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class PayerFavouriteLongClickListener implements View.OnLongClickListener {

    final PayerFavouriteAdapter adapter;
    final int what;
    final CcardHistoryModel payee;

    PayerFavouriteLongClickListener(PayerFavouriteAdapter adapter, int what, CcardHistoryModel payee) {
        this.adapter = adapter;
        this.what = what;
        this.payee = payee;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.handler.obtainMessage(what, payee).sendToTarget();
        return true;
    }
}
