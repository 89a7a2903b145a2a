package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class AccountSaveListener implements View.OnClickListener{
	final AccountEditActivity activity;
	AccountSaveListener(AccountEditActivity act){
		this.activity= act;
	}
	@Override
	public void onClick(View arg0) {
        // Each field marks changed when it differs from the merchant. The merchant is updated
        // either way.
        String _outExtract = activity.nameEdit.getText().toString();
        if (!_outExtract.equals(activity.merchant.getMerchantName())) {
        	activity.changed = true;
        }
        activity.merchant.setMerchantName(_outExtract);
        
        _outExtract = activity.accountNoEdit.getText().toString();
        if (!_outExtract.equals(activity.merchant.getAccountNo())) {
        	activity.changed = true;
        }
        activity.merchant.setAccountNo(_outExtract);
        
        // Location is stored as provinceCode-cityCode, so codes 44 and 03 give "44-03". It counts
        // as a change only when both codes are valid strings.
        String locationstr = activity.provinceCode + "-" + activity.cityCode;
        if (CommonUtils.isValidString(activity.provinceCode) &&
        	CommonUtils.isValidString(activity.cityCode) &&
        	!locationstr.equals(activity.merchant.getLocation())) {
        	activity.changed = true;
        }
        activity.merchant.setLocation(locationstr);
        
        // changed is an activity field and is never cleared here, so a change from an earlier
        // click still triggers a save.
        if (activity.changed) {
        	activity.merchant.setSessionKey(activity.merchant.getSessionKey());
        	activity.progressDialog = activity.showProgress(activity.getString(R.string.cardbook_saving));
        	activity.saveAccount();
        }
        else {
        	activity.showMessage(R.string.info_not_changed);
        }
        
	}
}
