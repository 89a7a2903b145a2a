package com.torderel.torderel;

import android.view.View;

class ShuffleFocusListener implements View.OnFocusChangeListener {
    final ConfirmRepaymentActivity activity;

    ShuffleFocusListener(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.keyboard.setShuffleFlag(true);
        activity.showNumericKeyboard();
    }
}
