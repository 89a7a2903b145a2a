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
		// Deletes the stored account by user name. The list row is removed only if the DAO result
		// lies between 0 and size minus 1.
		int removed = LoginAccountDao.getInstance(activity)
				.deleteByUser(((OrderDetail) activity.accountList.get(position)).getUserName()
										.toString());
		if (removed >= 0 && removed < activity.accountList.size()) {
			activity.accountList.remove(position);
			// When the list is empty, the dropdown is hidden and the right padding shrinks to 8dp.
			// fillAccountAt(0) runs either way.
			if (activity.accountList.size() <= 0) {
				activity.dropdownButton.setVisibility(View.GONE);
				activity.accountEdit.setPadding(activity.accountEdit.getPaddingLeft(), 0,
						CommonUtils.dpToPx(activity, 8), 0);
			}
			activity.fillAccountAt(0);
		}
	}
}
