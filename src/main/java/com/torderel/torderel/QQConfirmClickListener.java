package com.torderel.torderel;

import android.view.View;

/**
 * Accepting ticks the agreement box, then recomputes the pay state.
 */
class QQConfirmClickListener implements View.OnClickListener {

    final QQActivity activity;

    QQConfirmClickListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.agreeCheckBox.setChecked(true);
        activity.refreshPayState();
    }

}
