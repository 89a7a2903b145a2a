package com.torderel.torderel;

import android.content.Intent;

/**
 * Navigates away from the payment result screen, based on the pay type and pay status codes held
 * by the activity.
 */
class PaymentNavigationCallback implements StringsConsumer {

    final PaymentResultsRetryListener activity;

    PaymentNavigationCallback(PaymentResultsRetryListener click) {
        this.activity = click;
    }

    @Override
    public void accept(String... paramArrayOfString) {
        // payTypeCode is compared null-safely, but payStatus is dereferenced once the type
        // matches, so it must be non-null then. The card list opens only when gameCards holds at
        // least one card.
        if ("28"
                .equals(activity.activity.payTypeCode)
                && activity.activity.payStatus.equals("3991")
                && activity.activity.gameCards != null
                && activity.activity.gameCards.size() > 0) {
            Intent localIntent = new Intent(
                    this.activity.activity, GameCheckCardsActivity.class);
            localIntent.putExtra("gameCards",
                    this.activity.activity.gameCards);
            localIntent.putExtra("gameName", this.activity.activity.orderParam
                    .getGameName());
            this.activity.activity.startActivity(localIntent);

            activity.activity
                    .startBoxAuth();

            // finish() comes after startActivity so the next screen is already launched when this
            // one leaves the back stack.
            this.activity.activity.finish();
        } else if (("31"
                .equals(activity.activity.payTypeCode))
                && activity.activity.payStatus.equals("3991")) {
            Intent localIntent = new Intent(
                    this.activity.activity, GoodsOrderInfoActivity.class);
            localIntent.putExtra("translist_ORDSERIAL",
                    this.activity.activity.orderParam.getOrderSerialRandom());
            localIntent.putExtra("paymerId",
                    this.activity.activity.orderParam.getPaymerId());
            localIntent.putExtra("ordType", "31");
            this.activity.activity.startActivity(localIntent);

            activity.activity
                    .startBoxAuth();

            this.activity.activity.finish();
        } else {
            activity.activity.resetBoxState();
        }
    }

}
