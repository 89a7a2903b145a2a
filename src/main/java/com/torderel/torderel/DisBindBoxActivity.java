/*
 * Unbinds a box after SMS code verification. Requesting a code starts a 120 second countdown on a
 * Timer, and the unbind result either ends the screen or shows the failure. Network results arrive
 * through disBindHandler and call the show and finish methods here. The dismissProgress override
 * re-enables the unbind button each time progress is dismissed. The timer is cancelled both when
 * the countdown ends and when the activity is destroyed.
 */
package com.torderel.torderel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import java.util.Timer;

public class DisBindBoxActivity extends BaseActivity {
	String boxId;
	Handler disBindHandler;
	private TextView titleView;
	private TextView boxIdView;
	private Button unbindButton;
	TextView bindTimeView;
	EditText codeInput;
	private Button getCodeButton;
	private Timer timer;
	private int second;
	private View.OnClickListener getCodeListener = new DisBindBoxUnbindClickListener(
			this);
	private View.OnClickListener unbindListener = new DisBindBoxSubmitClickListener(
			this);

	final void returnToLogin() {
		dismissProgress();
		goToLogin();
		finish();
	}

	/**
	 * The screen closes whether or not there is an error. A non-empty msg.obj is shown as the
	 * error text, and otherwise the success toast appears.
	 */
	void showUnbindResult(Message msg) {
		dismissProgress();
		String errMsg = (String) msg.obj;
		if (!TextUtils.isEmpty(errMsg))
			DialogHelper.showTextToast(this, errMsg);
		else {
			DialogHelper.showToast(this, R.string.disbind_sucess);
		}
		finish();
	}

	final void finishUnbind() {
		dismissProgress();
		// Resets the shared page index to 0 and also closes BindBoxActivity through its static
		// instance, which must be non-null at this point.
		AppState.pageIndex = 0;
		DialogHelper.showToast(this, R.string.disbind_sucess2);
		BindBoxActivity.instance.finish();
		finish();
	}

	/**
	 * Unlike showUnbindResult, this one keeps the screen open so the user can retry. It falls back
	 * to a generic failure message when msg.obj is empty.
	 */
	void showUnbindFailure(Message msg) {
		dismissProgress();
		String errMsg = (String) msg.obj;
		if ((errMsg != null) && (!TextUtils.isEmpty(errMsg)))
			DialogHelper.showTextToast(this, errMsg);
		else
			DialogHelper.showToast(this, R.string.disbind_failure);
	}

	final void showCodeSendError() {
		dismissProgress();
		DialogHelper.showToast(this, R.string.disbind_box_message_sent_error);
	}

	void showCodeSendResult(Message msg) {
		dismissProgress();
		String errMsg = (String) msg.obj;
		// This runs after dismissProgress has re-enabled the unbind button, so it turns the button
		// back off until onCodeSent.
		this.unbindButton.setEnabled(false);
		if ((errMsg != null) && (!TextUtils.isEmpty(errMsg)))
			DialogHelper.showTextToast(this, errMsg);
		else {
			DialogHelper.showToast(this, R.string.disbind_box_message_sent);
		}
	}

	final void onCodeSent() {
		this.unbindButton.setEnabled(true);
		startCountdown();
	}

	// One countdown tick: shows the remaining seconds, resets the button at zero.
	final void tickCountdown() {
		// Each tick shows the current count and then decrements it. Starting from 120, the ticks
		// show 120 down to 1, and the 121st tick finds 0 and resets, about 121 seconds after the
		// first one-second delay.
		if (this.second > 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.counter);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			this.getCodeButton.setCompoundDrawables(drawable, null, null, null);
			this.getCodeButton.setText(" " + this.second
					+ getString(R.string.second));
			this.getCodeButton.setEnabled(false);
			this.second -= 1;
		} else {
			resetCountdown();
		}
	}

	/**
	 * Cancels the timer, clears any typed code and restores the get-code button to its idle label
	 * and state. Any exception is ignored, so a failure partway skips the remaining steps
	 * silently.
	 */
	final void resetCountdown() {
		try {
			if (this.timer != null) {
				this.timer.cancel();
			}
			this.codeInput.setText("");
			this.getCodeButton.setCompoundDrawables(null, null, null, null);
			this.getCodeButton.setEnabled(true);
			this.getCodeButton.setText(R.string.get_SMS_code);
		} catch (Exception e) {
		}
	}

	private void startCountdown() {
		dismissProgress();
		// Sets the countdown length in seconds. The task first runs after 1000 ms and then every
		// 1000 ms.
		this.second = 120;
		DialogHelper.showToast(this, R.string.disbind_box_message_sent2);
		this.timer = new Timer();
		this.timer.schedule(new DisBindTimeoutTask(this), 1000L, 1000L);
		this.codeInput.setEnabled(true);
		this.codeInput.setFocusable(true);
	}

	private void setListeners() {
		this.unbindButton.setOnClickListener(this.unbindListener);
		this.getCodeButton.setOnClickListener(this.getCodeListener);
	}

	private void findViews() {
		this.titleView = ((TextView) findViewById(R.id.top_left_titile));
		this.boxIdView = ((TextView) findViewById(R.id.ck_bind_box_id_value));
		this.unbindButton = ((Button) findViewById(R.id.ck_disbind_resend_code));
		this.bindTimeView = ((TextView) findViewById(R.id.ck_bind_time_value));
		this.getCodeButton = ((Button) findViewById(R.id.ck_disbind_send_code));
		this.codeInput = ((EditText) findViewById(R.id.ck_discode_input));
	}

	private void initViews() {
		this.disBindHandler = new DisBindBoxHandler(this);
		this.titleView.setText(R.string.title_bind_box);
		// When the merchant or its mobile number is missing, empty message 886 is sent to
		// DisBindBoxHandler instead of showing a number.
		if ((this.merchant != null)
				&& (!TextUtils.isEmpty(this.merchant.getUserMob())))
			this.bindTimeView.setText(CommonUtils.formatPhoneNumber(this.merchant
					.getUserMob()));
		else
			disBindHandler.sendEmptyMessage(886);
		this.boxId = getIntent().getStringExtra("boxId");
		// finish only schedules closing, so the rest of this method still runs and sets boxIdView
		// to the null or empty value.
		if ((this.boxId == null) || (TextUtils.isEmpty(this.boxId)))
			finish();
		this.boxIdView.setText(this.boxId);
	}

	@Override
	public void dismissProgress() {
		// Every path that dismisses progress here also re-enables the unbind button. Callers that
		// need it disabled, like showCodeSendResult, must disable it after this call.
		this.unbindButton.setEnabled(true);
		super.dismissProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_disconnect_activity);
		// Views are bound before initViews fills them and setListeners attaches listeners.
		findViews();
		initViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the countdown ticks from running after the activity is gone.
		if (this.timer != null) {
			this.timer.cancel();
		}
		super.onDestroy();
	}
}
