/*
 * Ignores the strings it receives and opens ProtocolInstructionActivity from
 * TransferMainBanksActivity.
 */
package com.torderel.torderel;

import android.content.Intent;

class TransferBanksProtocolCallback implements StringsConsumer {

    final TransferMainBanksActivity activity;
    
    TransferBanksProtocolCallback(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(String... values) {
        Intent intent = new Intent(activity, ProtocolInstructionActivity.class);
        // setFlags replaces any flags on the intent with the APP_TRANSFER_MAINBANK constant rather
        // than adding to them.
        intent.setFlags(Consts.APP_TRANSFER_MAINBANK);
        activity.startActivity(intent);
    }

}
