/*
 * Forwards a tap in a list dialog to the activity's onNumberChosen, passing the chosen index and
 * the items array the dialog was built with.
 */
package com.torderel.torderel;

import android.content.DialogInterface;

class PhoneRechargeOperatorPickListener implements DialogInterface.OnClickListener {

    final PhoneRechargeActivity activity;
    final String[] items;

    PhoneRechargeOperatorPickListener(PhoneRechargeActivity activity,
            String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onNumberChosen(which, items);
    }

}
