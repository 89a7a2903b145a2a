/*
 * Applies results of the registration-info lookup and the cancel request to SignedInfoActivity.
 * The activity is held weakly, so late messages are dropped once it is gone. Every delivered
 * message first dismisses the progress dialog.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.util.CommonUtils;

import java.lang.ref.WeakReference;

class SignedInfoHandler extends Handler {

    private WeakReference<SignedInfoActivity> activityRef;

    public SignedInfoHandler(SignedInfoActivity activity) {
        activityRef = new WeakReference<SignedInfoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        SignedInfoActivity activity = activityRef.get();
        activity.dismissProgress();
        switch (msg.what) {
            case 886:
                activity.goToLogin();
                break;

            case 1001:
                // The card fields fill five views. Enabling the confirm button here lets a cancel
                // be submitted, and the submit listener also requires this info to be non-null.
                activity.info = (BankCardModel) msg.obj;
                if (activity.info != null) {
                    activity.confirmButton.setEnabled(true);
                    activity.merchantView.setText(activity.info.getBankName());
                    activity.cardNoView.setText(activity.info.getIdentityCode());
                    activity.amountView.setText(activity.info.getMobileNo());
                    activity.timeView.setText(activity.info.getCardNo());
                    activity.orderView.setText(activity.info.getCardHolder());
                }
                break;

            case 1011:
                // A 1011 ends the screen after showing its text, which is null when the callback
                // sent an empty message.
                String error = (String) msg.obj;
                activity.showMessageText(error);
                activity.finish();
                break;

            case 100999:
                RecordInfo info = (RecordInfo) msg.obj;
                if (info != null) {
                    String remark = info.getDetail();
                    if (CommonUtils.isValidString(remark)) {
                        activity.showToast(remark);
                    }
                }
                // A successful cancel closes every activity tracked by BaseActivity, after the
                // optional toast.
                BaseActivity.finishAllActivities();
                break;

            case 100011:
                // This reuses the info variable declared in the previous case. The detail shown
                // comes from respMsg or remark, as chosen by the cancel callback.
                info = (RecordInfo) msg.obj;
                if (info != null) {
                    String detail = info.getDetail();
                    activity.showMessageText(detail);
                }
                break;
        }
    }
}
