/*
 * Ignores its string arguments and opens ProtocolInstructionActivity from the QR card order
 * screen, with the boolean extra "qrvisiting" set to true.
 */
package com.torderel.torderel;

import android.content.Intent;

class QrVCardProtocolCallback implements StringsConsumer {

    final QrVCardOrderActivity activity;

    QrVCardProtocolCallback(QrVCardOrderActivity act) {
        this.activity = act;
    }

    @Override
    public void accept(String... arg) {
        Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
        intent.putExtra("qrvisiting", true);
        activity.startActivity(intent);
    }

}
