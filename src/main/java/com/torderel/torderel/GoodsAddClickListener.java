/*
 * Handles the add button: it starts the fly-to-cart animation for the selected gallery item, or
 * asks the user to wait while its image loads.
 */
package com.torderel.torderel;

import android.view.View;

/**
 * 添加商品到购物车
 */
class GoodsAddClickListener implements android.view.View.OnClickListener {

    final GoodsPurchaseActivity activity;

    GoodsAddClickListener(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.itemContainer == null) {
            return;
        }
        // Adding stops once cartTotal exceeds 100; at exactly 100 one more add still passes and
        // ends at 101.
        if (activity.cartTotal > 100) {
            return;
        }
        // The tag is the GoodsViewHolder set by GoodsListAdapter.
        GoodsViewHolder holder = (GoodsViewHolder) activity.itemContainer.getTag();
        if (holder.loaded) {
            activity.flyToCart();
        } else {
            activity.showMessage(R.string.hint_image_downloading);
        }
    }
}
