package com.torderel.torderel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A card number typed by hand is no longer the one filled in from a favourite.
 */
class TransferFieldTextWatcher implements TextWatcher {
    final TransferMainBanksActivity activity;

    TransferFieldTextWatcher(TransferMainBanksActivity activity) {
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
        activity.bankChanged = false;
    }
}
