/*
 * Decides where to go after the payment results screen, reading state from the activity held by
 * the retry listener. Pay type 28 with status 3991 and at least one game card opens
 * GameCheckCardsActivity with the cards and the game name. Pay type 31 with status 3991 opens
 * GoodsOrderInfoActivity for the order. Anything else calls leaveResults. Both navigation branches
 * start the new screen first, then close all screens, then finish the activity.
 */
package com.torderel.torderel;

import android.content.Intent;

class PaymentNavigationCallback implements StringsConsumer {

    final PaymentResultsRetryListener listener;

    PaymentNavigationCallback(PaymentResultsRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(String... paramArrayOfString) {
        // The literal comes first so a null payTypeCode gives false, but payStatus must be
        // non-null whenever the pay type matches.
        if ("28"
                .equals(listener.activity.payTypeCode)
                && listener.activity.payStatus.equals("3991")
                && listener.activity.gameCards != null
                && listener.activity.gameCards.size() > 0) {
            // Pay type 28 with status 3991 but no cards falls through to the 31 check and then to
            // leaveResults.
            Intent localIntent = new Intent(
                    this.listener.activity, GameCheckCardsActivity.class);
            localIntent.putExtra("gameCards",
                    this.listener.activity.gameCards);
            localIntent.putExtra("gameName", this.listener.activity.orderParam
                    .getGameName());
            this.listener.activity.startActivity(localIntent);

            listener.activity
                    .closeAllScreens();

            this.listener.activity.finish();
        } else if (("31"
                .equals(listener.activity.payTypeCode))
                && listener.activity.payStatus.equals("3991")) {
            Intent localIntent = new Intent(
                    this.listener.activity, GoodsOrderInfoActivity.class);
            localIntent.putExtra("translist_ORDSERIAL",
                    this.listener.activity.orderParam.getOrderSerialRandom());
            localIntent.putExtra("paymerId",
                    this.listener.activity.orderParam.getPaymerId());
            localIntent.putExtra("ordType", "31");
            this.listener.activity.startActivity(localIntent);

            listener.activity
                    .closeAllScreens();

            this.listener.activity.finish();
        } else {
            listener.activity.leaveResults();
        }
    }

}
