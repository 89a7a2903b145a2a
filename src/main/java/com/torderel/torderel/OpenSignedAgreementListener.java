/*
 * Opens SignedAgreementActivity from the transfer index screen with a plain startActivity. No
 * result is expected, and the index screen stays underneath.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

// 打开已签协议
class OpenSignedAgreementListener implements android.view.View.OnClickListener {

    final TransferMainBanksIndexActivity activity;
    
    OpenSignedAgreementListener(TransferMainBanksIndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, SignedAgreementActivity.class);
        activity.startActivity(intent);
    }

}
