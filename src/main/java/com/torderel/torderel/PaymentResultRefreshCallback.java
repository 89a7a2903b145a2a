package com.torderel.torderel;

/**
 * Ignores its string arguments and only leaves the results screen.
 */
class PaymentResultRefreshCallback implements StringsConsumer {
    final PaymentResultsActivity activity;

    PaymentResultRefreshCallback(PaymentResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String... paramArrayOfString) {
        activity.leaveResults();
    }
}
