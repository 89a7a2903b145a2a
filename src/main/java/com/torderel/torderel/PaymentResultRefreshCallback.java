package com.torderel.torderel;

/**
 * Ignores its string arguments and only resets the box state.
 */
class PaymentResultRefreshCallback implements StringsConsumer {
    final PaymentResultsActivity activity;

    PaymentResultRefreshCallback(PaymentResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String... paramArrayOfString) {
        activity.resetBoxState();
    }
}
