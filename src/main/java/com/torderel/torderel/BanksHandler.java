/*
 * Receives transfer-fee results for TransferMainBanksActivity. It holds the activity weakly and
 * ignores messages after the activity is collected. Each message first dismisses the progress
 * dialog. On 1001 the fee figures are copied into selectedBank and the confirm step is opened. On
 * 1011 the server remark or a generic failure is shown, and on 886 the user is sent to login.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderel.torderel.model.BankCardModel;

import java.lang.ref.WeakReference;

class BanksHandler extends Handler {

    private WeakReference<TransferMainBanksActivity> activityRef;

    public BanksHandler(TransferMainBanksActivity activity) {
        activityRef = new WeakReference<TransferMainBanksActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        
        TransferMainBanksActivity activity = activityRef.get();
        activity.dismissProgress();
        switch (msg.what) {
            case 1001:
                // 每次成功获取手续费后
                BankCardModel mmModel = (BankCardModel) msg.obj;
                // TransferFeeCallback stores fee in cardType and proPrice in cardStatus, and they
                // land in the same fields of selectedBank. openConfirm runs only after both are
                // copied.
                activity.selectedBank.setCardType(mmModel.getCardType());
                activity.selectedBank.setCardStatus(mmModel.getCardStatus());
                activity.openConfirm();
                break;

            case 1011:
                // obj is null for the empty 1011 sent on a malformed reply; isEmpty treats that as
                // empty.
                String retMsg = (String)msg.obj;
                if (!TextUtils.isEmpty(retMsg)) {
                    activity.showToast(retMsg);
                } else {
                    activity.showMessage(R.string.m_request_failed);
                }
                break;

            case 886:
                activity.goToLogin();
                break;
                
            default:
                break;
        }

    }


}
