/*
 * On a row long click, sends message 3 with the row position as decimal text to the adapter's
 * handler.
 */
package com.torderel.torderel;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener{
	final CardListAdapter adapter;
	final int position;
	ItemLongClickListener(CardListAdapter adp, int pos){
		this.adapter = adp;
		this.position = pos;
	}
	@Override
	public boolean onLongClick(View arg0) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(3, "" + position));
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
	
}
