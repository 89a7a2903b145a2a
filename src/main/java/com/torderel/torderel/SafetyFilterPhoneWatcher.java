package com.torderel.torderel;

/** The signing flow's phone field: enables its send-code button as registration does. */
class SafetyFilterPhoneWatcher extends RegisterPhoneTextWatcher {
    SafetyFilterPhoneWatcher(SignedSafetyFilterActivity activity) {
        super(activity, () -> activity.sendCodeButton);
    }
}
