/*
 * Click listener that opens the invoice screen through openInvoice with no checks, unlike
 * InvoiceCheckListener.
 */
package com.torderel.torderel;

import android.view.View;

class ConfirmSubmitListener implements android.view.View.OnClickListener {

    final GoodsPurchaseConfirm activity;

    ConfirmSubmitListener(GoodsPurchaseConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openInvoice();
    }
}
