package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class BankCardItemLongClickListener implements View.OnLongClickListener {
	
	final BankCardAdapter adapter;
	final int position;
	final CcardHistoryModel card;

	BankCardItemLongClickListener(BankCardAdapter adapter, int position2, CcardHistoryModel card2) {
		this.adapter = adapter;
		this.position = position2;
		this.card = card2;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.handler.obtainMessage(position , card).sendToTarget();
		// Returning true consumes the long press, so the click listener does not also fire.
		return true;
	}
}
