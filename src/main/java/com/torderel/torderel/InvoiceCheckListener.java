/*
 * Opens the invoice screen when a click leaves invoiceCheckBox checked; a click that unchecks it
 * does nothing here.
 */
package com.torderel.torderel;

import android.view.View;

/**
 * 是否需要发票
 */
class InvoiceCheckListener implements android.view.View.OnClickListener {

    final GoodsPurchaseConfirm activity;

    InvoiceCheckListener(GoodsPurchaseConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.invoiceCheckBox.isChecked()) {
            activity.openInvoice();
        }
    }
}
