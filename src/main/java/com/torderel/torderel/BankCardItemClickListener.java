/*
 * On a tap, sends the card to the adapter's handler. The stored position becomes the message's
 * what and the card becomes its obj; the adapter passes 16776961 as that position.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class BankCardItemClickListener implements View.OnClickListener {
	
	final BankCardAdapter adapter;
	final int position;
	final CcardHistoryModel card;

	BankCardItemClickListener(BankCardAdapter adapter, int position, CcardHistoryModel card) {
		this.adapter = adapter;
		this.position = position;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.obtainMessage(position , card).sendToTarget();
	}
}
