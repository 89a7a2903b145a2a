/*
 * Runs after the user confirms leaving the payment results screen and picks the next screen from
 * the activity reached through the click listener. When the extra button is shown the activity
 * just finishes. Otherwise SwipeCardActivity opens with the same order parameter and the activity
 * finishes.
 */
package com.torderel.torderel;

import android.content.Intent;

class PaymentResultNavigator implements StringsConsumer {

    final PaymentResultClickListener callback;

    PaymentResultNavigator(PaymentResultClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String... paramArrayOfString) {
        // Pay type 28 or 31 with status 3991 returns to the main tab instead of the swipe
        // screen.
        if (("28".equals(callback.activity.payTypeCode) && this.callback.activity.payStatus
                .equals("3991"))
                || ("31".equals(callback.activity.payTypeCode)
                && callback.activity.payStatus.equals("3991"))) {
            callback.activity.returnToMainTab();
        } else if (callback.activity.extraButtonShown) {
            // This is checked only after the 28/31 case, so those pay types go to the main tab
            // even when the extra button is shown.
            callback.activity.finish();
        } else {
            Intent localIntent = new Intent(this.callback.activity,
                    SwipeCardActivity.class);
            localIntent.putExtra("param", this.callback.activity.orderParam);
            callback.activity.startActivity(localIntent);
            callback.activity.finish();
        }
    }

}
