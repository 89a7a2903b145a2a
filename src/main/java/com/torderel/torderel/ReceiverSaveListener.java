/*
 * Validates the receiver form, copies it into the activity's receiverInfo, stores that profile
 * through LoginAccountDao and finishes with RESULT_OK. Name and address must be non-empty, and the
 * phone must pass isValidPhone once its dashes are removed.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.util.CommonUtils;

class ReceiverSaveListener implements android.view.View.OnClickListener {

    final GoodsPurchaseReceiverActivity activity;

    ReceiverSaveListener(GoodsPurchaseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.query.id(R.id.receiver_name).getText().toString();
        String phone = CommonUtils.removeDashes(activity.query.id(R.id.receiver_phone).getText().toString());
        String address = activity.query.id(R.id.receiver_address).getText().toString();
        // Province and city come from the spinners' selected items as text.
        String region = activity.regionSpinner.getSelectedItem().toString();
        String district = activity.districtSpinner.getSelectedItem().toString();

        // The checks use trimmed copies, but the stored name and address keep their surrounding
        // spaces; the phone is stored with dashes removed but untrimmed.
        if (!CommonUtils.isValidString(name.trim())) {
            activity.showMessage(R.string.receiver_name_hint_text);
            return;
        }

        if (!CommonUtils.isValidPhone(phone.trim())) {
            activity.showMessage(R.string.phone_error);
            return;
        }

        if (!CommonUtils.isValidString(address.trim())) {
            activity.showMessage(R.string.receiver_address_hint_text);
            return;
        }

        activity.receiverInfo.setReceiverName(name);
        activity.receiverInfo.setReceiverMobile(phone);
        activity.receiverInfo.setReceiverProvince(region);
        activity.receiverInfo.setReceiverCity(district);
        activity.receiverInfo.setReceiverAddress(address);

        // 缓存到登录帐号信息
        LoginAccountDao.getInstance(activity).updateProfile(activity.receiverInfo);

        // The result intent carries no extras; the saved data lives in receiverInfo and in the
        // stored profile.
        Intent intent = new Intent(activity, GoodsPurchaseConfirm.class);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
