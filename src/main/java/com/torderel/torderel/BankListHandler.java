/*
 * Applies bank-list results from BankListCallback to TransferMainBankListActivity. It holds the
 * activity only through a WeakReference and drops a message once the activity has been collected.
 * Each message first dismisses the progress dialog and is then handled by its what code. 1001
 * stores and shows the list, 1059 and 1011 show the error image and tip and hide the list, and 886
 * opens login.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torderel.torderel.model.BankCardModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class BankListHandler extends Handler {

    private WeakReference<TransferMainBankListActivity> activityRef;

    public BankListHandler(TransferMainBankListActivity activity) {
        activityRef = new WeakReference<TransferMainBankListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        // Once the activity has been garbage collected, the message is dropped without touching
        // any view.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        TransferMainBankListActivity activity = activityRef.get();
        activity.dismissProgress();
        switch (msg.what) {
            
            case 1001:
                // 显示银行列表
                activity.banks = (ArrayList<BankCardModel>) msg.obj;
                // In qrposMode, unless hideOtherBank is set, an extra entry with bankId 0 and the
                // favourites label is appended after the server banks. For example, 3 banks become
                // 4 rows, with the extra at index 3.
                if (activity.qrposMode && !activity.hideOtherBank) {
                    // 增加一项
                    BankCardModel chooseModel = new BankCardModel();
                    chooseModel.setBankId(0L);
                    chooseModel.setBankName(activity.getString(R.string.banks_in_favourite));
                    activity.banks.add(activity.banks.size(), chooseModel);
                }
                activity.showBanks();
                break;

            case 1059:
                // 显示没有卡,没有提示文字
                activity.query.id(R.id.banks_error_img).visible();
                activity.query.id(R.id.banks_error_tip).visible();
                activity.listView.setVisibility(View.GONE);
                break;

            case 1011:
                // 显示没有卡,有提示文字
                activity.query.id(R.id.banks_error_img).visible();
                activity.query.id(R.id.banks_error_tip).visible();
                activity.listView.setVisibility(View.GONE);

                // obj is null for the empty 1011 sent on a malformed reply. TextUtils.isEmpty
                // treats null as empty, so that case falls through to the generic message.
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
