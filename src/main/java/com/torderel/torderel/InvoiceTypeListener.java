/*
 * Switches the invoice form between two modes: index 0 shows the content layout and hides the
 * company scroll view, and index 1 does the reverse.
 */
package com.torderel.torderel;

import android.view.View;

class InvoiceTypeListener implements SelectionCallback {

    final GoodsPurchaseInvoiceActity activity;

    InvoiceTypeListener(GoodsPurchaseInvoiceActity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // Other indexes change nothing; InvoiceSaveListener picks its mode from the content layout
        // visibility set here.
        switch (index) {
            case 0:
                activity.invoiceContentLayout.setVisibility(View.VISIBLE);
                activity.scrollView.setVisibility(View.GONE);
                break;
            case 1:
                activity.invoiceContentLayout.setVisibility(View.GONE);
                activity.scrollView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
