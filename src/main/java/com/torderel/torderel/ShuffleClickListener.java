package com.torderel.torderel;

import android.view.View;

class ShuffleClickListener implements View.OnClickListener {
    final ConfirmRepaymentActivity activity;

    ShuffleClickListener(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboard.setShuffleFlag(true);
        activity.showNumericKeyboard();
    }
}
