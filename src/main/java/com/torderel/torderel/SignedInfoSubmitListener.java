/*
 * Submits the no-card transfer cancel for the loaded registration info. It acts only when both the
 * merchant and the info are present. It then shows progress and sends the ID code, card number and
 * mobile number; the callback reaches the activity through this listener.
 */
package com.torderel.torderel;

import android.view.View;

class SignedInfoSubmitListener implements View.OnClickListener {

    final SignedInfoActivity activity;

    SignedInfoSubmitListener(SignedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.merchant == null || activity.info == null) {
            return;
        }
        activity.progressDialog = activity.showProgress(activity.getString(R.string.tips_request));
        activity.progressDialog.show();
        NoCardTransferCancelCallback callback = new NoCardTransferCancelCallback(this);
        ApiClient.noCardTransferUserCancel(activity, callback, activity.merchant.getSesskey(), activity.info.getIdentityCode(), activity.info.getCardNo(),
                activity.info.getMobileNo());
    }
}
