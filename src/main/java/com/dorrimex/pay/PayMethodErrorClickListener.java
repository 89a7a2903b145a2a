/*
 * Positive-button listener for the pay-method error alert; it does nothing, so pressing it just
 * dismisses the alert.
 */
package com.dorrimex.pay;

import android.content.DialogInterface;

final class PayMethodErrorClickListener implements DialogInterface.OnClickListener {
    PayMethodErrorClickListener(GetPayMethodTask getPayMethodTask) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
