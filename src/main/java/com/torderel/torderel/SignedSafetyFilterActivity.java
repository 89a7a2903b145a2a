/*
 * Runs the security step of signing: the user enters a phone number, requests a verification code
 * and sets a password twice. SafetyFilterHandler, the listeners and SafetyFilterTimeoutTask get
 * this activity and call its package-private methods. submitForm sends the ProfileData received as
 * "signedForm" to ApiClient.signedUserReg. A 120-second Timer drives the send-code button text
 * through tickCountdown, and on success showSignedState opens SignedStateActivity with the result
 * and calls finishAllActivities.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.ProfileData;
import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import java.util.Timer;

public class SignedSafetyFilterActivity extends BaseActivity {

	private TextView titleView;
	ClearTextEditView phoneEdit;
	ClearTextEditView codeEdit;
	ClearTextEditView passwordEdit;
	ClearTextEditView confirmEdit;
	Button sendCodeButton;
	private Button submitButton;
	private Timer countdownTimer;
	private int countdownSeconds;
	ProfileData form;
	Handler handler;
	boolean busy = false;

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.action_bar_title);
		phoneEdit = (ClearTextEditView) findViewById(R.id.mobile_number);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		codeEdit = (ClearTextEditView) findViewById(R.id.verify_code);
		passwordEdit = (ClearTextEditView) findViewById(R.id.psw);
		confirmEdit = (ClearTextEditView) findViewById(R.id.confirm_psw);
		submitButton = (Button) findViewById(R.id.btn_form_action);
	}

	private void showReplyToast(Message msg) {
		String message = (String) msg.obj;
		if (CommonUtils.isValidString(message)) {
			DialogHelper.showTextToast(this, message);
		} else {
			DialogHelper.showToast(this, R.string.operation_fail);
		}
	}

	final void submitForm(ProfileData form) {
		ApiClient.signedUserReg(this, new SignedUserRegCallback(this),form);
	}


	private TextWatcher textWatcher=new SafetyFilterPhoneWatcher(this);

	private void initState() {
		handler = new SafetyFilterHandler(this);
		titleView.setText(R.string.base_info);

	}

	final void showSendCodeError(Message msg) {
		DialogHelper.showTextToast(this, (String) msg.obj);
		sendCodeButton.setText(R.string.reacquiesce);
	}

	private void bindListeners() {
		phoneEdit.addTextChangedListener(textWatcher);
		sendCodeButton
				.setOnClickListener(new SendCodeListener(this));
		submitButton.setOnClickListener(new SignedUserRegClickListener(this));
	}

	/**
	 * Closes the progress dialog, then shows the server message from msg.obj. When that is missing
	 * or not a valid string, it shows a network message instead.
	 */
	final void showRequestError(Message msg) {
		dismissProgress();
		String message = (String) msg.obj;
		if (CommonUtils.isValidString(message)) {
			showToast(message);
		} else {
			showMessage(R.string.network_not_available);
		}

	}
	/**
	 * msg.obj must be a RecordInfo, since it is cast and passed on as "payResult".
	 * SignedStateActivity finishes itself when that extra is null.
	 */
	final void showSignedState(Message msg) {
		dismissProgress();
		RecordInfo result=(RecordInfo) msg.obj;
		Intent intent=new Intent(this,SignedStateActivity.class);
		intent.putExtra("payResult", result);
		startActivity(intent);
		finishAllActivities();
	}
	
	/**
	 * Counts down the same way as registration: 120 is shown first, one less on each tick, and the
	 * tick that finds 0 calls stopCountdown. The format string is read through the acti parameter.
	 */
	final void tickCountdown(SignedSafetyFilterActivity acti) {
		if (countdownSeconds > 0) {
			sendCodeButton.setText(String.format(acti.getString(R.string.countdown_format), countdownSeconds));
			sendCodeButton.setEnabled(false);
			countdownSeconds--;
		} else {
			stopCountdown();
		}
	}

	/**
	 * The counter is set before scheduling, so the first tick, 1 s later, shows 120.
	 */
	final void startCountdown() {
		countdownSeconds = 120;
		DialogHelper.showToast(this, R.string.verify_message_sent);
		countdownTimer = new Timer();
		countdownTimer.schedule(new SafetyFilterTimeoutTask(this), 1000L, 1000L);
		sendCodeButton.setEnabled(true);
	}
	
	/**
	 * Cancels the timer, clears the code and re-enables sending. Any exception inside is caught
	 * and ignored.
	 */
	private void stopCountdown() {
		try {
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			codeEdit.setText("");
			sendCodeButton.setCompoundDrawables(null, null, null,  null);
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(R.string.reacquiesce);
		} catch (Exception e) {

		}
	}
	

	/**
	 * Closes the progress dialog before calling loginOnce, which comes from BaseActivity.
	 */
	final void dismissAndLogin() {
		dismissProgress();
		loginOnce();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_safety_filter);
		form=(ProfileData)this.getIntent().getSerializableExtra("signedForm");
		bindViews();
		initState();
		bindListeners();
		AppState.activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so its task stops firing after the screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

}
