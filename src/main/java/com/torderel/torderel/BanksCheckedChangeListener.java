package com.torderel.torderel;

import android.widget.CompoundButton;

/**
 * Any toggle of the agree box, by the user or by setChecked, reruns saveInfoRead.
 */
class BanksCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final TransferMainBanksActivity activity;
    
    BanksCheckedChangeListener(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.saveInfoRead();
    }

}
