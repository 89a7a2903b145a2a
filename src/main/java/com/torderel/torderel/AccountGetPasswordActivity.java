/*
 * Screen for resetting a forgotten login password with a phone number and a verification code.
 * After a code request succeeds, startCountdown enables the new-password field and starts a Timer
 * that runs PasswordGetTimeoutTask once a second. updateCountdown shows the remaining seconds on
 * the disabled get-code button, and resetGetCodeButton restores the button once the count reaches
 * zero. findBackPassword sends phone, code and new password through ApiClient. onPasswordReset
 * blanks the saved password and closes the screen.
 */
package com.torderel.torderel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 *	找回登录密码  <br/>
 */ 
public class AccountGetPasswordActivity extends BaseActivity {
	/** 密码验证*/
	private View.OnFocusChangeListener passwordFocusListener = new PasswordGetFocusListener(this);
	Handler handler;
	private TextView titleText;
	/** 手机号输入框*/
	EditText phoneEdit;
	/** 获取验证码按钮*/
	Button getCodeButton;
	/** 验证码输入框*/
	EditText codeEdit;
	/** 新密码输入框*/
	EditText passwordEdit;
	Button submitButton;
	private TextWatcher phoneWatcher = new AccountPhoneTextWatcher(this);
	private View.OnClickListener getCodeListener = new AccountGetPasswordClickListener(this);
	private View.OnClickListener submitListener = new PasswordSubmitClickListener(this);
	
	/**
	 * 找回密码
	 * @param phone
	 * @param code
	 * @param password
	 */
	final void findBackPassword(String phone, String code, String password){
		ApiClient.findBackLoginPassword(this, new AccountGetPasswordResponseHandler(this), phone, code, password);
	}
	
	/**
	 * timer is replaced on each successful code request; countdown holds the seconds still to
	 * show.
	 */
	private Timer timer;
	private int countdown;
	
	/**
	 * 停止倒计时并恢复获取验证码按钮
	 */
	final void resetGetCodeButton(){
		try{
			// Timer.cancel may be called repeatedly, so the same timer can be cancelled here and
			// again in onDestroy.
			if(timer != null){
				timer.cancel();
			}
			
			// Resetting also empties the new-password field.
			passwordEdit.setText("");
			getCodeButton.setCompoundDrawables(null, null, null, null);
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.account_c_get_code);
		} catch(Exception ex) {
			AppLog.e("AccountGetPasswordActivity", ex.toString());
		}
	}
	
	/**
	 * 显示获取验证码的结果信息
	 * @param msg
	 */
	final void showGetCodeFailure(Message msg){
		dismissProgress();
		DialogHelper.showToastWithFallback(this, (String)msg.obj, R.string.account_get_code_fail);
	}
	
	/**
	 * 显示请求结果
	 * @param msg
	 */
	final void handleErrorMessage(Message msg){
		dismissProgress();
		DialogHelper.showToastWithFallback(this, (String)msg.obj, R.string.pwd_change_fail);
	}
	
	final void updateCountdown(){ 
		if(countdown > 0){
			// Starting from 120, the first call shows 120 and leaves 119, and the 120th call shows
			// 1 and leaves 0. The next call then restores the button.
			getCodeButton.setText(String.format(getString(R.string.account_get_code_time), countdown));
			getCodeButton.setEnabled(false);
			countdown --;
		} else {
			resetGetCodeButton();
		}
	}
	
	final void showConnectionError(){  
		dismissProgress();
		DialogHelper.showToast(this, R.string.error_conn_box);
	}
	
	/**
	 * 清除记住的密码
	 */
	private void clearSavedPassword() {
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		// Only the saved password is blanked; unlike the change-password screen, is_login is not
		// written.
		preferences.edit().putString("user_password", "").commit();
	}
	
	final void onPasswordReset(){
		dismissProgress();
		clearSavedPassword();
		showMessage(R.string.pwd_change_success);
		finish();
	}
	
	private void bindListeners(){
		getCodeButton.setOnClickListener(getCodeListener);
		submitButton.setOnClickListener(submitListener);
		phoneEdit.addTextChangedListener(phoneWatcher);
		passwordEdit.setOnFocusChangeListener(passwordFocusListener);
	}
	
	private void bindViews(){
		titleText = (TextView)findViewById(R.id.main_title_text);
		phoneEdit = (EditText)findViewById(R.id.account_phone_edit);
		getCodeButton = (Button)findViewById(R.id.account_c_get_code);
		codeEdit = (EditText)findViewById(R.id.account_verify_code_edit);
		passwordEdit = (EditText)findViewById(R.id.account_new_password_edit);
		submitButton = (Button)findViewById(R.id.account_g_pwd_submit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_get_password);
		bindViews();
		initHandler();
		bindListeners();
		com.umeng.a.a_2.a(this, "getpwd", getString(R.string.umeng_get_password));
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its task does not keep running after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initHandler() {
		handler = new AccountGetPasswordHandler(this);
		titleText.setText(R.string.account_find_back_password);
	}

	/** 
	 * 获取验证码成功，开始倒计时
	 */
	final void startCountdown() { 
		// The button is re-enabled here; updateCountdown disables it again while the count runs.
		getCodeButton.setEnabled(true);
		dismissProgress();
		countdown = 120;
		DialogHelper.showToast(this, R.string.account_get_code_success);
		timer = new Timer();
		TimerTask task = new PasswordGetTimeoutTask(this);
		// The first run comes after 1000 ms, then every 1000 ms until cancelled.
		timer.schedule(task, 1000, 1000);
		// The new-password field is enabled only once a code has been sent.
		passwordEdit.setEnabled(true);
	}
}
