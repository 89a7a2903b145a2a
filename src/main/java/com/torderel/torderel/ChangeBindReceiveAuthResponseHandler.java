package com.torderel.torderel;

/**
 * Maps the settlement-card change (bank authentication) reply to codes as the identity verification
 * does: 1001 for success, 886 for login, 1012 for a remark, 1011 otherwise.
 */
class ChangeBindReceiveAuthResponseHandler extends AccountIdentityVerifyResponseHandler {
	ChangeBindReceiveAuthResponseHandler(ChangeBindReceiveActivity activity) {
		super(activity.handler, "ChangeBindReceiveActivity");
	}
}
