/*
 * Finishes the QR card order activity when the dialog this listener watches is cancelled.
 */
package com.torderel.torderel;

import android.content.DialogInterface;

class QrVCardCancelListener implements DialogInterface.OnCancelListener {

  final QrVCardOrderActivity activity;

  QrVCardCancelListener(QrVCardOrderActivity act) {
    this.activity = act;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }

}
