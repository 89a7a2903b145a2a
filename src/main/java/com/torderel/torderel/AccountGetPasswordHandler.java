/*
 * Turns message codes posted to the password-reset screen's handler into calls on that activity.
 * Codes 1001, 901, 1006, 1011, 1012 and 1021 each map to one activity method; any other code
 * re-enables the submit button.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AccountGetPasswordHandler extends Handler {

	/**
	 * A weak reference, so a queued message does not keep the activity alive; once it has been
	 * collected, messages are dropped.
	 */
	private WeakReference<AccountGetPasswordActivity> activityRef;

	public AccountGetPasswordHandler(AccountGetPasswordActivity activity) {
		activityRef = new WeakReference<AccountGetPasswordActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		if (activityRef == null || activityRef.get() == null) {
			return;
		}

		AccountGetPasswordActivity activity = activityRef.get();

		switch (msg.what) {
		case 1001:
			activity.onPasswordReset();
			break;

		case 901:
			activity.updateCountdown();
			break;

		case 1006:
			activity.startCountdown();
			break;

		case 1011:
			activity.showConnectionError();
			break;

		case 1012:
			activity.handleErrorMessage(msg);
			break;

		case 1021:
			activity.showGetCodeFailure(msg);
			break;

		default:
			activity.submitButton.setEnabled(true);
			break;
		}

	}

}
