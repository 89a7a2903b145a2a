/*
 * Validates the recharge form and starts the info query. The phone number comes from the edit
 * field with dashes removed, and the amount comes from the spinner's selected item. A missing or
 * non-decimal amount shows a message and stops. So does a number that is not 11 characters or
 * fails isValidPhone. On success, submit is disabled, a loading dialog is shown and
 * queryRechargeInfo is called with the number and the amount in fen.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class PhoneRechargeSubmitListener implements View.OnClickListener {

    final PhoneRechargeActivity activity;

    PhoneRechargeSubmitListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.hideRecentList();
        activity.phoneNumber = CommonUtils.removeDashes(activity.phoneEdit.getText()
                .toString());

        if (activity.operatorSpinner.getSelectedItem() != null) {
            activity.amount = activity.operatorSpinner.getSelectedItem()
                    .toString();
            // The amount is checked before the phone, so when both are wrong only the amount
            // message shows.
            if (!CommonUtils.isDecimal(activity.amount)) {
                activity.showMessage(R.string.recharge_empty_amount);
                return;
            } else if (null == activity.phoneNumber
                    || activity.phoneNumber.length() != 11
                    || !CommonUtils.isValidPhone(activity.phoneNumber)) {
                activity.showMessage(R.string.recharge_error_phone);
                return;
            } else {
                activity.disableSubmit();
                activity.progressDialog = activity
                        .showProgress(activity.getString(R.string.loading));
                activity.progressDialog.show();

                com.umeng.a.a_2.a(activity, "phone_recharge",
                        activity.getString(R.string.phone_recharge_umeng));

                // yuanToFen turns the spinner's amount into fen, the unit the query is given.
                activity.queryRechargeInfo(
                        activity.phoneNumber,
                        CommonUtils.yuanToFen(activity.amount));
            }
        } else {
            activity.showMessage(R.string.recharge_empty_amount);
            return;
        }

    }
}
