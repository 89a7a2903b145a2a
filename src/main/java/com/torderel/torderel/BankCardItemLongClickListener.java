/*
 * On a long press, sends the card to the adapter's handler with what set to the stored position
 * (16776962 from the adapter). Returning true consumes the press, so no plain click follows.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class BankCardItemLongClickListener implements View.OnLongClickListener {
	
	final BankCardAdapter adapter;
	final int position;
	final CcardHistoryModel card;

	BankCardItemLongClickListener(BankCardAdapter adapter, int position, CcardHistoryModel card) {
		this.adapter = adapter;
		this.position = position;
		this.card = card;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.handler.obtainMessage(position , card).sendToTarget();
		return true;
	}
}
