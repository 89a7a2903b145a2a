/*
 * Calls saveAgreementRead on every checked-state change, whether the button becomes ticked or
 * unticked. The new state is not passed on.
 */
package com.torderel.torderel;

import android.widget.CompoundButton;

class QQCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final QQActivity activity;

    QQCheckedChangeListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveAgreementRead();
    }

}
