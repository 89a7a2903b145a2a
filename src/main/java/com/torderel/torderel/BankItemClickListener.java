/*
 * Handles a tap in the bank list of the picker dialog. It stores the tapped row as the selected
 * bank, shows that bank's name on the picker button, and hides both the list and its container.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class BankItemClickListener implements AdapterView.OnItemClickListener{
	final ListView list;
	final View view;
	final ShowBankPickerListener outer;
	BankItemClickListener(ShowBankPickerListener outer,ListView list,View view){
		this.outer= outer;
		this.list = list;
		this.view = view;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		outer.activity.selectedIndex = position;
		outer.activity.submitButton.setText(outer.activity.creditBankNames[position]);
	    list.setVisibility(View.GONE);
	    view.setVisibility(View.GONE);
	}
}
