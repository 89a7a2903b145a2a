/*
 * Validates LoginActivity's login form and starts a login request. The account is checked first,
 * then the password, then a four-digit code when the verification row is visible. The first
 * failure shows a toast and returns before any progress dialog appears. A valid form shows a
 * progress dialog, encodes the password and signs the account with AppAuth. It then clears any
 * remembered password for the account and passes everything to requestLogin.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.torderel.torderel.appauth.AppAuth;
import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.DialogHelper;

import java.nio.ByteBuffer;

class LoginClickListener implements OnClickListener {
	
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//隐藏软键盘
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
        if (im.isActive()) {  
            im.hideSoftInputFromWindow(activity.accountEdit.getWindowToken(), 0);  
        }  
		
		activity.accountInput = activity.accountEdit.getText().toString();
		// Only non-email input has its dashes removed, so phone text formatted by
		// PhoneNumberTextWatcher is validated without dashes.
		if (activity.accountInput.indexOf("@") < 0) {
			activity.accountInput = CommonUtils.removeDashes(activity.accountInput);
		}
		if (!CommonUtils.isValidEmail(activity.accountInput) && !CommonUtils.isValidPhone(activity.accountInput)) {
			DialogHelper.showToast(activity, R.string.bpe_error_invalid_account);
			return;
		}

		// pendingAccount holds the password text, not the account.
		activity.pendingAccount = activity.passwordEdit.getText().toString();
		if (!CommonUtils.isValidPassword(activity.pendingAccount)) {
			DialogHelper.showToast(activity, R.string.bpe_error_invalid_password);
			return;
		}
		String verifyCode = "";
		if (activity.verifyLayout.getVisibility() == View.VISIBLE) {
			verifyCode = activity.verifyCodeEdit.getText().toString();
			if (!CommonUtils.isFourDigitCode(verifyCode)) {
				DialogHelper.showToast(activity, R.string.bpe_error_invalid_verification_code);
				return;
			}
		}

		activity.progressDialog = DialogHelper.showProgressDialog(activity,
				activity.getString(R.string.bpe_login_busy));
		
		String encodedPwd = CryptoUtils.encode(activity.pendingAccount.getBytes());

		// Both buffers hold 256 bytes; an account whose default-charset bytes exceed that makes
		// put throw BufferOverflowException.
		ByteBuffer signResult = ByteBuffer.allocate(256);
		ByteBuffer signData = ByteBuffer.allocate(256);
		signData.put(activity.accountInput.getBytes());
		new AppAuth().sign(activity, signData, signResult);
		String authString = LoginActivity.decodeUtf8(signResult);
		
		String version = CommonUtils.getVersionName(activity);
		
		LoginAccountDao.getInstance(activity)
				.clearRemembered(activity.accountInput);
		// Only the first case-insensitive user name match in the in-memory list has its password
		// blanked, in step with the remembered row cleared above.
		for (OrderDetail order : activity.accountList) {
			if (order.getUserName().equalsIgnoreCase(activity.accountInput)) {
				order.setPassword("");
				break;
			}
		}
		activity.requestLogin(verifyCode, encodedPwd, authString, version);
	}
}
