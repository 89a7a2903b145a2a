package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

/**
 * Opens the bank list; the pick comes back in onActivityResult (bankId, bankName).
 */
class ChangeBindReceiveBankClickListener implements View.OnClickListener {
    final ChangeBindReceiveActivity activity;

    ChangeBindReceiveBankClickListener(ChangeBindReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TransferMainBankListActivity.class);
        intent.putExtra("param", "qrpos");
        activity.startActivityForResult(intent, 0);
    }
}
