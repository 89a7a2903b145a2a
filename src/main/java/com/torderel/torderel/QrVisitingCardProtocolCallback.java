/*
 * Opens ProtocolInstructionActivity from the visiting card screen with the extra "qrvisiting" set
 * to true, ignoring whatever strings accept receives.
 */
package com.torderel.torderel;

import android.content.Intent;

class QrVisitingCardProtocolCallback implements StringsConsumer {

    final QrVisitingCardActivity activity;

    QrVisitingCardProtocolCallback(QrVisitingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String... arg) {
        Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
        intent.putExtra("qrvisiting", true);
        activity.startActivity(intent);
    }
}
