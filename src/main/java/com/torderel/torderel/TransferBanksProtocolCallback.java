package com.torderel.torderel;

import android.content.Intent;

/**
 * Opens the protocol instruction screen. The values passed in are ignored.
 */
class TransferBanksProtocolCallback implements StringsConsumer {

    final TransferMainBanksActivity activity;
    
    TransferBanksProtocolCallback(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(String... values) {
        Intent intent4 = new Intent(activity, ProtocolInstructionActivity.class);
        intent4.setFlags(Consts.APP_TRANSFER_MAINBANK);
        activity.startActivity(intent4);
    }

}
