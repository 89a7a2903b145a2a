/*
 * Runs the registration screen: the user enters a phone number, requests a verification code,
 * enters a card number and submits. The listener objects and RegisterHandler are created with this
 * activity and call back into its package-private fields and methods. Sending a code starts a
 * 120-second Timer whose task leads to tickCountdown once a second, and resetSendButton stops it.
 * On success the account is saved locally through LoginAccountDao and the screen closes.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.StringCipher;
import com.umeng.a.a_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class RegisterActivity extends Activity {
	EditText cardNumberEdit;
	private View.OnFocusChangeListener focusListener = new RegisterPasswordFocusListener(this);
	private TextWatcher textWatcher= new RegisterPhoneTextWatcher(this);
	private View.OnClickListener sendCodeListener=new RegisterSendCodeListener(this);
	private View.OnClickListener agreementListener=new RegisterAgreementClickListener(this);
	private View.OnClickListener submitListener=new RegisterSubmitClickListener(this);
	Handler handler;
	ProgressDialog progressDialog;
	EditText codeEdit;
	Button sendCodeButton;
	EditText phoneEdit;
	CheckBox agreeCheckBox;
	private TextView titleView;
	private Button submitButton;
	private TextView agreementLink;
	private Timer countdownTimer;
	private int countdownSeconds;


	/**
	 * Handles a failed request: closes the progress dialog and shows a generic network-unavailable
	 * message.
	 */
	final void showError() {
		DialogHelper.dismissProgressDialog(progressDialog);
		DialogHelper.showToast(this, R.string.network_not_available);
	}

	/**
	 * Shows the server text carried in msg.obj when it is a valid string, and a generic failure
	 * message otherwise. The progress dialog is left as it is.
	 */
	final void showResultMessage(Message msg) {
		String message=(String)msg.obj;
		if(CommonUtils.isValidString(message)) {
			DialogHelper.showTextToast(this, message);
		} else {
			DialogHelper.showToast(this, R.string.operation_fail);
		}
	}

	/**
	 * Runs once per timer tick. With countdownSeconds at 120, the button shows 120, then 119 and
	 * so on down to 1. The next tick finds 0 and resets the button, so a full countdown takes 121
	 * ticks.
	 */
	final void tickCountdown() {
		if (countdownSeconds > 0) {
			sendCodeButton.setText(String.format(getString(R.string.countdown_format), countdownSeconds));
			sendCodeButton.setEnabled(false);
			countdownSeconds--;
		} else {
			resetSendButton();
		}
	}

	final void showSendCodeFailure(Message msg) {
		DialogHelper.dismissProgressDialog(progressDialog);
		DialogHelper.showTextToast(this,(String) msg.obj);
		sendCodeButton.setText(R.string.reacquiesce);
	}

	/**
	 * Cancels the timer, clears the entered code and lets the user request a new code. Any
	 * exception inside is caught and ignored.
	 */
	final void resetSendButton() {
		try {
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			codeEdit.setText("");
			sendCodeButton.setCompoundDrawables(null, null, null,null);
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(R.string.reacquiesce);
		} catch (Exception e) {

		}
	}

	final void onRegisterSuccess() {
		a_2.a(this, "register", getString(R.string.umeng_register_success));
		a_2.c(this,"register",getString(R.string.umeng_register_become_user));
		// The cancel sits inside try because countdownTimer is still null if no code was ever
		// requested.
		try {
			countdownTimer.cancel();
		} catch (Exception e) {

		}

		DialogHelper.dismissProgressDialog(progressDialog);
		DialogHelper.showToast(this, R.string.register_success);
		saveRegisterInfo();
		finish();
	}

	/**
	 * Builds the stored account from the form: the user name is the phone number and the password
	 * is the card-number field encrypted with StringCipher. The checked flag is 0, and the time is
	 * the current local time formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private void saveRegisterInfo(){
		OrderDetail info =new OrderDetail();
		info.setUserName(phoneEdit.getText().toString());
		SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String cardNo=cardNumberEdit.getText().toString();
		info.setPassword(new StringCipher().encrypt(cardNo));
		info.setChecked(0);
		info.setTime(format.format(new Date()));

		LoginAccountDao.getInstance(RegisterActivity.this).save(info);
	}

	/**
	 * Sets the counter to 120 and schedules RegisterTimeoutTask to run 1 s from now and every 1 s
	 * after that. It also enables the code field so the received code can be typed.
	 */
	final void startCountdown() {
		countdownSeconds = 120;
		DialogHelper.showToast(this, R.string.verify_message_sent);
		countdownTimer = new Timer();
		countdownTimer.schedule(new RegisterTimeoutTask(this), 1000L, 1000L);
		codeEdit.setEnabled(true);
	}


	private void bindViews() {
		titleView=(TextView) findViewById(R.id.action_bar_title);
		cardNumberEdit=(EditText) findViewById(R.id.member_no_edittext);
		agreeCheckBox=(CheckBox) findViewById(R.id.agreement_check);
		submitButton=(Button) findViewById(R.id.register_button);
		agreementLink=(TextView) findViewById(R.id.service_agreement_link);
		phoneEdit=(EditText) findViewById(R.id.phone_edit);
		sendCodeButton=(Button) findViewById(R.id.verifycode_button);
		codeEdit=(EditText) findViewById(R.id.verifycode_edit);


	}

	private void setListeners() {
		submitButton.setOnClickListener(submitListener);
		agreementLink.setOnClickListener(agreementListener);
		sendCodeButton.setOnClickListener(sendCodeListener);
		phoneEdit.addTextChangedListener(textWatcher);
		cardNumberEdit.setOnFocusChangeListener(focusListener);
	}

	private void initContent() {
		handler = new RegisterHandler(this);
		titleView.setText(R.string.register);
		agreementLink.setText(Html.fromHtml(this.getString(R.string.service_agreement)));
	}


	/**
	 * Order matters: views must be bound before initContent sets their text and before
	 * setListeners attaches the listeners to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.c(this);
		setContentView(R.layout.registerfirst);
		bindViews();
		initContent();
		setListeners();
		a_2.a(this,"register",getString(R.string.umeng_register_page));
		a_2.b(this,"register",getString(R.string.umeng_register_become_user));
	}


	/**
	 * Cancels the countdown so its timer task stops firing once the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		DialogHelper.dismissProgressDialog(progressDialog);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}

}
