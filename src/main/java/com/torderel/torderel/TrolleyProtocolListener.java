/*
 * Opens ProtocolInstructionActivity from the trolley screen with Consts.APP_BOXPURCHASE as the
 * intent flags; the strings passed to accept are ignored.
 */
package com.torderel.torderel;

import android.content.Intent;

class TrolleyProtocolListener implements StringsConsumer {

    final GoodsPurchaseTrolley activity;

    TrolleyProtocolListener(GoodsPurchaseTrolley activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String... params) {
        Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
        intent.setFlags(Consts.APP_BOXPURCHASE);
        activity.startActivity(intent);
    }
}
