/*
 * When a spinner selection changes, copies productSpinner's position into productIndex and applies
 * the product at that index from the activity's product list.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.AdapterView;

import com.torderel.torderel.model.Product;

class QQItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final QQActivity activity;
    QQItemSelectedListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        activity.productIndex = activity.productSpinner
                .getSelectedItemPosition();
        // With a null or empty product list the index is still stored but nothing is applied.
        // Otherwise the list must have at least productIndex + 1 entries.
        if (null != activity.products && activity.products.size() > 0) {
            Product product = activity.products
                    .get(activity.productIndex);
            activity.applyProduct(product);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
