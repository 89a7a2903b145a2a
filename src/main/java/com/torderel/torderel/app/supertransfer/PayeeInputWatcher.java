package com.torderel.torderel.app.supertransfer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the payee fields; the screen keeps no state that an edit would reset.
 */
class PayeeInputWatcher implements TextWatcher {
    final SuperTransferActivity activity;

    PayeeInputWatcher(SuperTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
