/*
 * Opens ProtocolInstructionActivity from the confirm screen with the intent flags set to 210001;
 * any strings passed to accept are ignored.
 */
package com.torderel.torderel;

import android.content.Intent;

class ProtocolOpenListener implements StringsConsumer {

    final GoodsPurchaseConfirm activity;

    ProtocolOpenListener(GoodsPurchaseConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String... params) {
        Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
        intent.setFlags(210001);
        activity.startActivity(intent);
    }
}
