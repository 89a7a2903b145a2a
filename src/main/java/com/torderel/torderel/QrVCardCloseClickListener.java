/*
 * Finishes the QR card order activity on any click of the view it is registered on.
 */
package com.torderel.torderel;

import android.view.View;

class QrVCardCloseClickListener implements View.OnClickListener {

  final QrVCardOrderActivity activity;

  QrVCardCloseClickListener(QrVCardOrderActivity act) {
    this.activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
