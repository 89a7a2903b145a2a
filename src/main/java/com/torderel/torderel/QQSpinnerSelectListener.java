/*
 * When a spinner selection changes, stores itemSpinner's position in itemIndex and looks up that
 * item within the product at productIndex.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.ProductItem;

class QQSpinnerSelectListener
        implements AdapterView.OnItemSelectedListener {

    final QQActivity activity;
    QQSpinnerSelectListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        activity.itemIndex = activity.itemSpinner
                .getSelectedItemPosition();
        // This lookup needs products to be non-null, with productIndex in range for the list and
        // itemIndex in range for that product's items.
        ProductItem item = activity.products
                .get(activity.productIndex)
                .getItems().get(activity.itemIndex);

        // The price is read but not used here
        item.getPrice();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
