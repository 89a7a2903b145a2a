package com.torderel.torderel;

import android.view.View;

class BoxPurchaseCloseListener implements View.OnClickListener {
    final BoxPurchaseTempActivity activity;

    BoxPurchaseCloseListener(BoxPurchaseTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
