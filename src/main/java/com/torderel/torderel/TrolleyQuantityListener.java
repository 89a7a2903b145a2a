/*
 * Lowers the quantity of the tagged entry in AppState.gasStations by one and recomputes its
 * subtotal; at quantity 1 it disables the clicked button instead.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.GoodsItem;

/**
 * 调整商品数量
 */
class TrolleyQuantityListener implements android.view.View.OnClickListener {

    final GoodsPurchaseTrolley activity;

    TrolleyQuantityListener(GoodsPurchaseTrolley activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        GoodsItem goods = AppState.gasStations.get(index);
        if (goods.getCount() > 1) {
            goods.setCount(goods.getCount() - 1);
            // For example, count 3 at price 40 becomes count 2 with subtotal 80.
            goods.setSubtotal(goods.getCount() * goods.getGoodsPrice());
            activity.refreshList();
        } else {
            v.setEnabled(false);
        }

    }
}
