/*
 * Turns a payment reply into either an in-dialog warning or a jump to PaymentResultsActivity. obj
 * is expected to be a String array. When its second entry is box-40707, the title of the open
 * confirm dialog shows the insufficient-credit text and no result screen opens. Otherwise the
 * array, a payStatus and the payment are passed on.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

class PaymentResultHandler extends Handler {

    final TransferMainBanksConfirmActivity activity;
    
    PaymentResultHandler(TransferMainBanksConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.dismissProgress();
        Intent intent = new Intent(activity, PaymentResultsActivity.class);
        String[] results = (String[]) msg.obj;
        // A null array, or one with fewer than two entries, takes the else branch and opens the
        // result screen.
        if (null != results && results.length > 1
                && TextUtils.equals(results[1], "box-40707")) {
            // 信用卡余额不足
            if (null != activity.dialog && activity.dialog.isShowing()) {
                ((TextView) activity.dialog.findViewById(R.id.banks_confirm_dialog_title)).setText(R.string.m_credit_card_amount_not_enough);
            }
        } else {
            intent.putExtra("result", results);
            // Only what 3991 gives payStatus 3991; every other code, including unknown ones, is
            // reported as 3992.
            if (msg.what == 3991) {
                intent.putExtra("payStatus", "3991");
            } else {
                intent.putExtra("payStatus", "3992");
            }
            intent.putExtra("param", activity.payment);
            activity.startActivity(intent);
        }

    }

}
