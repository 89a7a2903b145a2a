/*
 * Opens SignedAgreementActivity on top of the no-card transfer screen when tapped; the transfer
 * screen stays open beneath it.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class NoCardTransferAgreementListener implements View.OnClickListener {
    final NoCardTransferActvity activity;

    NoCardTransferAgreementListener(NoCardTransferActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SignedAgreementActivity.class));
    }
}
