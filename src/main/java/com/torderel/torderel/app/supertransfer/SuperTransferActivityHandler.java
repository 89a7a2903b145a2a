/*
 * Carries the results of the transfer screen's requests back to SuperTransferActivity, on the
 * handler's thread, by switching on the message code. It holds the activity only through a weak
 * reference, so a message that arrives after the activity is collected is dropped. Each of the
 * four handled codes dismisses progress first. One sends the user to login and closes the screen,
 * two show a message, and one stores the fee, completes the order and opens the confirm screen.
 * Any other code is ignored.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.R;
import com.torderel.torderel.model.KeyValuePair;
import com.umeng.a.a_2;

import java.lang.ref.WeakReference;

class SuperTransferActivityHandler extends Handler {

    private WeakReference<SuperTransferActivity> activityRef;

    public SuperTransferActivityHandler(final SuperTransferActivity activity) {
        this.activityRef = new WeakReference<SuperTransferActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        SuperTransferActivity superTransferActivity = activityRef.get();

        switch (msg.what) {
            case 886:
                superTransferActivity.dismissProgress();
                superTransferActivity.goToLogin();
                superTransferActivity.finish();
                break;
            case 1011:
                superTransferActivity.dismissProgress();
                superTransferActivity.showMessageText((String) msg.obj);
                break;
            // Here the fee pair is only stored and its value text is shown; the order is left
            // unchanged.
            case 1029:
                superTransferActivity.dismissProgress();
                superTransferActivity.feeInfo = (KeyValuePair) msg.obj;
                superTransferActivity.showMessageText(superTransferActivity.feeInfo.getValue());
                break;
            // The fee pair's key becomes the order fee and is added to the order amount as
            // integers. For example, orderMoney "1000" with fee "5" gives payMoney "1005". Text
            // that is not a plain integer makes Integer.parseInt throw NumberFormatException, and
            // the confirm screen does not open.
            case 1001:
                superTransferActivity.dismissProgress();
                superTransferActivity.feeInfo = (KeyValuePair) msg.obj;
                superTransferActivity.transferOrder.setFee(superTransferActivity.feeInfo
                    .getKey());
                // total = amount + fee
                superTransferActivity.transferOrder.setPayMoney(""
                                                      + (Integer.parseInt(superTransferActivity.transferOrder
                                                          .getOrderMoney()) + Integer
                                                          .parseInt(superTransferActivity.feeInfo.getKey())));
                a_2.a(superTransferActivity, "realtime_remit",
                    superTransferActivity.getString(R.string.superTransfer));
                Intent intent = new Intent(superTransferActivity, SuperTransferConfirmActivity.class);
                // The completed order travels as the "param" extra, so putExtra must accept its
                // type.
                intent.putExtra("param", superTransferActivity.transferOrder);
                superTransferActivity.startActivity(intent);
                break;
        }
    }

}
