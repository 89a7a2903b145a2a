package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

/**
 * Buy: the reader is bought through the goods-purchase screen (same title, app 1001020).
 */
class BoxPurchaseBuyListener implements View.OnClickListener {
    final BoxPurchaseTempActivity activity;

    BoxPurchaseBuyListener(BoxPurchaseTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GoodsPurchaseActivity.class));
        activity.finish();
    }
}
