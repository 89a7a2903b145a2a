/*
 * Builds and shows the dialog for editing a saved card's bank and cardholder. It resets the
 * selection, wires the toggle button and bank list from the inflated layout, and preselects the
 * card's stored bank and cardholder. The values shown are recorded in cardNumberCache and
 * cardHolderCache so SaveBankListener can tell whether anything changed. The views and the dialog
 * are kept on the activity for the other listeners.
 */
package com.torderel.torderel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

class ShowBankPickerListener implements View.OnClickListener{
	final CreditRepaymentActivity activity;
	ShowBankPickerListener(CreditRepaymentActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View v) {
		// Cleared first so that a pick from an earlier opening is not reused.
		activity.selectedIndex = -1;
		
		LayoutInflater vi = LayoutInflater.from(activity);
		View layout = vi.inflate(R.layout.bank_title_layout, null);
		activity.hintView = (TextView)layout.findViewById(R.id.hint_card_holder);
		activity.submitButton = (Button)layout.findViewById(R.id.show_bank_list);
		final View listView = layout.findViewById(R.id.bank_list_layout);
		final ListView list = (ListView)layout.findViewById(R.id.bank_list);
		StringArrayAdapter adapter = new StringArrayAdapter(activity, activity.creditBankNames);
		list.setAdapter(adapter);
		
	    activity.submitButton.setOnClickListener(new ToggleListListener(this,listView,list));
	    list.setOnItemClickListener(new BankItemClickListener(this,list,listView));
		
	    int i = 0;
	    if (CommonUtils.isValidString(activity.favoriteCard.getBankAbbrev())) {
	    	String[] bankNames = activity.getResources().getStringArray(R.array.bank_names);
	    	// The loop runs over the length of bank_names while reading creditBankValues, which
	    	// needs at least that many entries; a match becomes the selection.
	    	for (i=0; i < bankNames.length; i++) {
	    		if (activity.creditBankValues[i].equals(activity.favoriteCard.getBankAbbrev())) {
	    			activity.selectedIndex = i;
	    			break;
	    		}
	    	}
	    	// no matching bank: show the first entry
	    	if (i >= bankNames.length) {
	    		i = 0;
	    	}
	    	// With no match, the first name is shown but selectedIndex stays -1, so saving without
	    	// a tap sends an empty bank code.
	    	activity.submitButton.setText(activity.creditBankNames[i]);
	    	activity.cardNumberCache = activity.creditBankNames[i];
	    }
	    else {
	    	activity.submitButton.setText(R.string.default_bank);
	    	activity.cardNumberCache = activity.getResources().getString(R.string.default_bank);
	    }
	    
		if (CommonUtils.isValidString(activity.favoriteCard.getCardholder())) {
			activity.hintView.setText(activity.favoriteCard.getCardholder());
			activity.cardHolderCache = activity.favoriteCard.getCardholder();
		}
		else {
			// A missing cardholder is cached as an empty string, which equals the empty field
			// until the user types.
			activity.hintView.setText("");
			activity.cardHolderCache = "";
		}

		// Kept in bankPickerDialog so DismissDialogListener and SaveBankListener can close it.
		activity.bankPickerDialog = new MessageDialog(activity, R.style.loading_dialog);
		activity.bankPickerDialog.setWidthRatio(0.9);
		activity.bankPickerDialog.addContentView(layout);
		activity.bankPickerDialog.setTitleWithIcon(activity.getString(R.string.ins) + "  " + CommonUtils.maskCardNumber(activity.favoriteCard.getCardNum()) , -1);
		activity.bankPickerDialog.setButtonListeners(activity.helpListener, activity.cardInfoListener);
		activity.bankPickerDialog.show();
	}
}
