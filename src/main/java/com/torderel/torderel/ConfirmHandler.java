/*
 * Main-thread Handler that applies OrderSubmitCallback results to GoodsPurchaseConfirm. It holds
 * the activity weakly, so a queued message does not keep a finished screen alive.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.PayOrder;

import java.lang.ref.WeakReference;

class ConfirmHandler extends Handler {

    private WeakReference<GoodsPurchaseConfirm> confirmRef;

    public ConfirmHandler(GoodsPurchaseConfirm confirm) {
        confirmRef = new WeakReference<GoodsPurchaseConfirm>(confirm);
    }

    @Override
    public void handleMessage(Message msg) {
        if (confirmRef == null) {
            return;
        }
        if (confirmRef.get() == null) {
            return;
        }
        GoodsPurchaseConfirm confirm = confirmRef.get();

        // Re-enabled for every message, undoing the disable that OrderSubmitListener applies on
        // submit.
        confirm.invoiceLabel.setEnabled(true);
        confirm.invoiceHint.setEnabled(true);
        switch (msg.what) {
            case 886:
                confirm.dismissProgress();
                confirm.goToLogin();
                break;
            case 1001:
                // Unlike the other two cases, this one does not dismiss the progress dialog
                // itself.
                confirm.startPayment((PayOrder) msg.obj);
                break;
            case 1011:
                confirm.dismissProgress();
                // obj is null when the callback used sendEmptyMessage.
                confirm.showMessageText((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
