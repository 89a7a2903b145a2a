/*
 * Dialog click listener with no action, so a click only dismisses the dialog; the argument is not
 * stored.
 */
package com.dorrimex.pay;

import android.content.DialogInterface;

final class NoopDiscountDialogClickListener implements DialogInterface.OnClickListener {
    NoopDiscountDialogClickListener(DiscountActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
