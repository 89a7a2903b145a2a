package com.torderel.torderel;

import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class AccountSaveListener implements View.OnClickListener{
	final AccountEditActivity activity;
	AccountSaveListener(AccountEditActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View arg0) {
        // A new avatar, signature or business category counts as a change; only a change is
        // uploaded. A signature never set equals an empty field, and the category counts only
        // when both of its names are chosen.
        String signature = activity.merchant.getSignature();
        boolean changed = activity.avatarChanged
        		|| !TextUtils.equals(activity.signatureEdit.getText().toString(), signature == null ? "" : signature)
        		|| (CommonUtils.isValidString(activity.categoryName) && CommonUtils.isValidString(activity.childName)
        		&& !TextUtils.equals(activity.categoryName + "-" + activity.childName, activity.merchant.getCategoryKey()));
        if (changed) {
        	activity.progressDialog = activity.showProgress(activity.getString(R.string.cardbook_saving));
        	activity.uploadAvatar();
        }
        else {
        	activity.showMessage(R.string.info_not_changed);
        }
	}
}
