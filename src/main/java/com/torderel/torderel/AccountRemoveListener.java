package com.torderel.torderel;

import android.view.View;
import android.view.View.OnClickListener;

import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

class AccountRemoveListener implements OnClickListener {
	
	final LoginActivity activity;
	
	final MessageDialog dialog;
	
	final int position;
	
	AccountRemoveListener(LoginActivity activity, MessageDialog dialog, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Deletes the stored account by user name. The list row is removed once a stored row was deleted.
		int removed = LoginAccountDao.getInstance(activity)
				.deleteByUser(((OrderDetail) activity.accountList.get(position)).getUserName()
										.toString());
		if (removed > 0) {
			activity.accountList.remove(position);
			// When the list is empty, the dropdown is hidden and the right padding shrinks to 8dp.
			// showAccountAt(0) runs either way.
			if (activity.accountList.size() <= 0) {
				activity.dropdownButton.setVisibility(View.GONE);
				activity.accountEdit.setPadding(activity.accountEdit.getPaddingLeft(), 0,
						CommonUtils.dpToPx(activity, 8), 0);
			}
			activity.showAccountAt(0);
		}
	}
}
