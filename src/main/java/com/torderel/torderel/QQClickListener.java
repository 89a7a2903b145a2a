/*
 * Forwards the click to QQActivity.submitRecharge without doing any checks of its own.
 */
package com.torderel.torderel;

import android.view.View;

class QQClickListener implements View.OnClickListener {

    final QQActivity activity;

    QQClickListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRecharge();
    }

}
