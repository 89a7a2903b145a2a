/*
 * A tap on the picker button flips the bank list and its container between shown and gone.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.ListView;

class ToggleListListener implements View.OnClickListener{
	final View view;
	final ListView list;
	final ShowBankPickerListener outer;
	ToggleListListener(ShowBankPickerListener outer,View view,ListView list){
		this.outer= outer;
		this.view = view;
		this.list = list;
	}
	@Override
	public void onClick(View v) {
		 // The list's visibility is read for the container before the list itself changes, so both
		 // flip from the same state.
		 view.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		 list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
