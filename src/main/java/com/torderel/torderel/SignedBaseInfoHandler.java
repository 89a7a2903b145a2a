/*
 * Applies results for the bank-information screen on the handler's thread. The activity is held
 * weakly, so pending messages do not keep a finished activity alive and are dropped once it is
 * collected.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SignedBaseInfoHandler extends Handler {

    private WeakReference<SignedBaseInfoActivity> activityRef;

    public SignedBaseInfoHandler(SignedBaseInfoActivity activity) {
        activityRef = new WeakReference<SignedBaseInfoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        SignedBaseInfoActivity activity = activityRef.get();
        // The stub is hidden for every message, including codes with no case, such as 1059 from an
        // empty bank list.
        activity.extraStub.setVisibility(View.GONE);
        switch (msg.what) {
            case 886:
                activity.loginOnce();
                break;

            case 1001:
                @SuppressWarnings("unchecked")
                ArrayList<BankCardModel> banks = (ArrayList<BankCardModel>) msg.obj;
                // The item list is replaced even when null or empty. The adapter is rebuilt only
                // when there is at least one bank, and the next-step listener rejects an empty
                // list.
                activity.items = banks;
                if (activity.items != null && activity.items.size() > 0) {
                    ArrayAdapter<BankCardModel> adapter = new ArrayAdapter<BankCardModel>(activity, R.layout.spinner_item,
                            activity.items);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.bankSpinner.setAdapter(adapter);
                    activity.bankSpinner.setTitle(R.string.signed_bank);
                }
                break;

            case 1011:
                // obj is null when 1011 comes from sendEmptyMessage, so the generic API error is
                // shown in place of a server remark.
                String error = (String) msg.obj;
                if (!CommonUtils.isValidString(error)) {
                    activity.showMessage(R.string.api_error);
                } else {
                    activity.showToast(error);
                }
                break;
        }

    }
}
