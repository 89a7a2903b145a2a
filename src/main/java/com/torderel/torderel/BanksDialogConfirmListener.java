package com.torderel.torderel;

import android.view.View;

class BanksDialogConfirmListener implements
        android.view.View.OnClickListener {

    final TransferMainBanksActivity activity;
    
    BanksDialogConfirmListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.agreementDialog.dismiss();
        // saveInfoRead is also called directly, so it runs even when the box was already
        // checked.
        activity.infoCheckBox.setChecked(true);
        activity.saveInfoRead();
    }

}
