package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

class AccountSaveListener implements View.OnClickListener{
	final AccountEditActivity activity;
	AccountSaveListener(AccountEditActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View arg0) {
        // A new avatar, signature or business category counts as a change; only a change is
        // uploaded.
        boolean changed = activity.avatarChanged
        		|| !TextUtils.equals(activity.signatureEdit.getText().toString(), activity.merchant.getSignature())
        		|| !TextUtils.equals(activity.categoryName + "-" + activity.childName, activity.merchant.getCategoryKey());
        if (changed) {
        	activity.progressDialog = activity.showProgress(activity.getString(R.string.cardbook_saving));
        	activity.uploadAvatar();
        }
        else {
        	activity.showMessage(R.string.info_not_changed);
        }
	}
}
