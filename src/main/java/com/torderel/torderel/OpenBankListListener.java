/*
 * Starts TransferMainBankListActivity from TransferMainBanksActivity. The bank chosen there is
 * delivered to the launching activity's result callback, not to this listener.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

// 打开银行列表
class OpenBankListListener implements android.view.View.OnClickListener {

    final TransferMainBanksActivity activity;
    
    OpenBankListListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity,
                TransferMainBankListActivity.class);
        // The result comes back under requestBankList, with bankId and bankName extras.
        activity.startActivityForResult(intent, activity.requestBankList);
    }

}
