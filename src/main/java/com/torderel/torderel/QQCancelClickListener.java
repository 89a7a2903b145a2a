/*
 * Dismisses the agreement dialog and finishes QQActivity, so cancelling closes the screen.
 */
package com.torderel.torderel;

import android.view.View;

class QQCancelClickListener implements View.OnClickListener {

    final QQActivity activity;

    QQCancelClickListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreementDialog.dismiss();
        activity.finish();
    }

}
