package com.torderel.torderel;

/** The forgotten-password screen's phone field: enables its get-code button as registration does. */
class AccountPhoneTextWatcher extends RegisterPhoneTextWatcher {
    AccountPhoneTextWatcher(AccountGetPasswordActivity activity) {
        super(activity, () -> activity.getCodeButton);
    }
}
