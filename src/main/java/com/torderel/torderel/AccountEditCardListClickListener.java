package com.torderel.torderel;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.ui.SingleChoiceAdapter;

/**
 * Opens a single-choice dialog of account types, and does nothing until categories have been
 * loaded.
 */
class AccountEditCardListClickListener implements View.OnClickListener {
	final AccountEditActivity activity;

	AccountEditCardListClickListener(AccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		if (activity.categories != null) {
			Dialog dialog = new Dialog(activity, R.style.DialogCustomTheme);
			View view = View.inflate(activity, R.layout.layout_select_dialog,
					null);
			TextView accountTypeTitle = (TextView) view
					.findViewById(R.id.account_type_title);
			accountTypeTitle.setText(R.string.account_select_card_text);
			ListView accountTypeList = (ListView) view
					.findViewById(R.id.account_type_list);
			// The adapter gets the dialog itself, the current categoryIndex and itemListener, so
			// it can act on the dialog when a row is picked.
			accountTypeList.setAdapter(new SingleChoiceAdapter(activity,
					activity.categories, activity.categoryIndex, dialog,
					activity.itemListener));
			dialog.setContentView(view);
			dialog.show();
		}
	}
}
