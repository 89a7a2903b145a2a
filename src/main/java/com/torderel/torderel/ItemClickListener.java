/*
 * On a row click, sends message 4 carrying the row's card record to the adapter's handler for it
 * to act on.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CcardHistoryModel;

class ItemClickListener implements View.OnClickListener{
	final CardListAdapter adapter;
	final CcardHistoryModel item;
	ItemClickListener(CardListAdapter adp, CcardHistoryModel item){
		this.adapter = adp;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(4, item));
	}
	
}
