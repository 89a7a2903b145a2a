/*
 * Screen where a logged-in merchant changes the login password. onCreate binds the views first,
 * because initHandler and bindListeners use them. submitChangePwd sends the old and new passwords
 * with the merchant's session key through ApiClient.modifyLoginPassword. The result methods here
 * each dismiss the progress indicator before showing a message or moving on. On success the saved
 * password and login flag are cleared, the remembered password for the stored account is dropped,
 * and LoginActivity replaces this screen.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.util.AppPreferences;

/**
 *	修改登录密码  <br/>
 */ 
public class AccountChangePwdActivity extends BaseActivity {
	Handler handler;
	private TextView titleText;
	/** 旧密码*/
	EditText oldPasswordEdit;
	/** 新密码*/
	EditText newPasswordEdit;
	private Button submitButton;
	/**
	 * Both listener objects are built by the field initialisers, before onCreate has bound any
	 * view.
	 */
	private View.OnFocusChangeListener focusListener = new PasswordFocusListener(this);
	private View.OnClickListener submitClickListener = new ChangePwdClickListener(this);
	
	/**
	 * 提交修改密码
	 * @param oldPwd
	 * @param newPwd
	 */
	final void submitChangePwd(String oldPwd, String newPwd){
		// With no merchant the request is skipped and this method does nothing.
		if(merchant != null){
			ApiClient.modifyLoginPassword(this, new AccountChangePwdResponseHandler(this), merchant.getSesskey(), oldPwd, newPwd);
		}
	}
	
	final void returnToLogin(){ 
		dismissProgress();
		goToLogin();
	}
	
	/**
	 * 清掉应用保存的密码，已便用户下次不自动登录
	 */
	private void clearLoginState() {
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		// Two separate edits, each committed synchronously: the password is blanked rather than
		// removed, and is_login becomes the text FALSE.
		preferences.edit().putString("user_password", "")
				.commit();
		preferences.edit().putString("is_login", "FALSE")
				.commit();
	}
	
	/**
	 * 更新本地帐号密码信息
	 */
	private void updateLocalAccount() {
		if(merchant != null){
			LoginAccountDao dao = LoginAccountDao.getInstance(this);
			// Drops the remembered password of the login account.
			dao.clearRemembered(AppPreferences.getPreferences(this).getString("login_account", ""));
		}
	}
	
	final void handleChangeResult(Message msg){
		dismissProgress();
		// msg.obj must be a String; the cast throws for any other type.
		showToast((String)msg.obj);
	}
	
	final void onPasswordChanged(){  
		dismissProgress();
		showMessage(R.string.account_modify_password_success);
		// Local login state is cleared before LoginActivity starts and this screen finishes.
		clearLoginState();
		updateLocalAccount();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void bindListeners(){
		submitButton.setOnClickListener(submitClickListener);
		oldPasswordEdit.setOnFocusChangeListener(focusListener);
		newPasswordEdit.setOnFocusChangeListener(focusListener);
	}
	
	private void initHandler(){
		handler = new AccountChangePwdHandler(this);
		titleText.setText(R.string.account_modify_password);
	}
	
	final void showConnectionError(){  
		dismissProgress();
		showMessage(R.string.error_conn_box);
	}
	
	private void bindViews(){
		titleText = (TextView)findViewById(R.id.main_title_text);
		oldPasswordEdit = (EditText)findViewById(R.id.account_old_password);
		newPasswordEdit = (EditText)findViewById(R.id.account_new_password);
		submitButton = (Button)findViewById(R.id.account_mod_pwd_submit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The enter animation here is reversed in onKeyDown when Back is pressed.
		overridePendingTransition(R.anim.slide_in_right, R.anim.zoom_out);
		setContentView(R.layout.activity_account_change_pwd);
		bindViews();
		initHandler();
		bindListeners();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// super.onKeyDown still runs after finishing.
			overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
