/*
 * Accepts the agreement: it dismisses the dialog, ticks agreeCheck and saves that the agreement
 * was read.
 */
package com.torderel.torderel;

import android.view.View;

class QQConfirmClickListener implements View.OnClickListener {

    final QQActivity activity;

    QQConfirmClickListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreementDialog.dismiss();
        activity.agreeCheck.setChecked(true);
        activity.saveAgreementRead();
    }

}
