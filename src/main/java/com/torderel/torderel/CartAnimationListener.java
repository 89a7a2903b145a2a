/*
 * Commits an add-to-cart once its fly animation ends and refreshes the cart badge on
 * GoodsPurchaseActivity; the start and repeat callbacks do nothing.
 */
package com.torderel.torderel;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画效果
 */
class CartAnimationListener implements Animation.AnimationListener {

    final GoodsPurchaseActivity activity;

    CartAnimationListener(GoodsPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.addToCart();
        // cartTotal is the badge count, so 2 becomes 3 and the badge shows "3".
        activity.cartTotal++;
        activity.cartCountView.setVisibility(View.VISIBLE);
        activity.cartCountView.setText(activity.cartTotal + "");
        activity.purchaseButton.setEnabled(true);
        activity.query.id(activity.flyImage).clear().gone();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
