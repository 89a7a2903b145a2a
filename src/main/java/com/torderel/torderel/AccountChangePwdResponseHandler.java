package com.torderel.torderel;

/**
 * Maps the change-password reply to handler messages as the profile save does: 1 as 1001, 886/306 as
 * 886, a remark as 1012 and anything else as 1011.
 */
class AccountChangePwdResponseHandler extends AccountEditSaveResponse {

    AccountChangePwdResponseHandler(AccountChangePwdActivity activity) {
        super(activity.handler, "AccountChangePwdActivity", "modifyLoginPassword");
    }
}
