package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

// 打开转账到银行卡
class OpenTransferBanksListener implements android.view.View.OnClickListener {

    final TransferMainBanksIndexActivity activity;
    
    OpenTransferBanksListener(TransferMainBanksIndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // tabIndex is set before launch. TransferBanksConfirmClickListener reads it later to choose between
        // resubmitting and a new payment.
        AppState.tabIndex = 1001023;
        Intent intent1 = new Intent(activity, TransferMainBanksActivity.class);
        activity.startActivity(intent1);
    }

}
