/*
 * Login screen that loads recently used accounts from LoginAccountDao and fills the form with the
 * first one. The user can pick or delete other accounts from a popup list. Login and captcha
 * requests go through ApiClient with callback objects built on this activity. Those callbacks,
 * like the listener classes, reach back through package-private methods and fields. On success,
 * the user is saved through UserInfoDao and the account is recorded, with the password only if
 * remembered. Login preferences are written, and the activity finishes with result 77001. initView
 * runs on every onResume, so the list and form are reloaded whenever the screen returns.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torderel.driver.carrier.CarrierMode;
import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.model.ProductSelection;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.ui.AnchoredPopup;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.JsonUtil;
import com.torderel.torderel.util.StringCipher;
import com.umeng.a.a_2;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class LoginActivity extends Activity {

	/**
	 * The same instance encrypts a remembered password in buildAccountRecord and decrypts it in
	 * showAccountAt.
	 */
	private StringCipher passwordCipher = new StringCipher();
	
	/**
	 * Passed unchanged to each CaptchaResponseCallback created in requestCaptcha.
	 */
	private int retryTotal = 180, retryDelay = 1 * 60;

	final void dismissProgress() {
		DialogHelper.dismissProgressDialog(progressDialog);
		progressBar.setVisibility(View.GONE);
	}
	
	final void showCaptcha(Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
		if (captchaImage != null && bitmap != null) {
			captchaImage.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Builds the record that LoginAccountDao stores. When "remember" is checked, it holds the
	 * encrypted password and checked=1. Otherwise it holds an empty password and checked=0. Either
	 * way it gets a local timestamp in yyyy-MM-dd HH:mm:ss form.
	 */
	private OrderDetail buildAccountRecord(String userId) {
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setUserName(userId);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		if (this.isRememberChecked()) {
			String userPwd = this.passwordEdit.getText().toString();
			orderDetail.setPassword(passwordCipher.encrypt(userPwd));
			orderDetail.setChecked(1);
		} else {
			orderDetail.setPassword("");
			orderDetail.setChecked(0);
		}
		orderDetail.setTime(simpleDateFormat.format(new Date()));
		return orderDetail;
	}
	
	/**
	 * A save result above 0 counts as success. Only then are the AppState fields reset, is_login
	 * set to "TRUE" (read by MainTabActivity.updateLoginState) and the account recorded. A failed
	 * save only dismisses the progress dialog and shows a toast, leaving the screen open.
	 */
	private void onLoginSuccess(UserModel user) {
		UserInfoDao dao = UserInfoDao.getInstance(this);
		long ok = dao.save(user);
		if (ok > 0L) {
			AppState.gameCardInfos = null;
			AppState.gasCountA = 0;
			DialogHelper.showToast(this, R.string.login_success);
			SharedPreferences p = AppPreferences.getPreferences(this);
			p.edit().putString("is_login", "TRUE").commit();

			String userId = accountEdit.getText().toString();
			// The "@" test looks at accountInput, while the stored text comes from the edit field.
			// Input without "@" goes through CommonUtils.removeDashes first.
			if (this.accountInput.indexOf("@") < 0) {
				userId = CommonUtils.removeDashes(userId);
			}

			LoginAccountDao loginAccountDao = LoginAccountDao
					.getInstance(this);
			OrderDetail accountRecord = buildAccountRecord(userId);
			loginAccountDao.save(accountRecord);

			p.edit().putString("login_account", userId).commit();
			p.edit().putString("user_account", user.getUserAccount()).commit();
			DialogHelper.dismissProgressDialog(progressDialog);
			// MainTabActivity.onActivityResult matches this code and sets AppState.hasUpdate.
			this.setResult(77001);
			this.finish();
		} else {
			DialogHelper.dismissProgressDialog(progressDialog);
			DialogHelper.showToast(this, R.string.write_db_error);
		}
	}

	/**
	 * Keeps the saved list from growing past its limit. With five or more saved accounts and a
	 * login name not among them, the user of the last listed record is deleted before saving. For
	 * example, with A to E saved and F logging in, E is removed. If the deletion removes nothing,
	 * the method returns without finishing the login.
	 */
	final void handleLoginResponse(ProductSelection result) {
		// Runs first, whatever the outcome of the rest of this method.
		IApplication.instance.restartLocation();

		UserModel user = result.getProduct();
		if (this.accountList != null && this.accountList.size() >= 5) {
			String loginName = accountEdit.getText().toString();
			if (this.accountInput.indexOf("@") < 0) {
				loginName = CommonUtils.removeDashes(loginName);
			}
			boolean containsAccount = containsAccount(this.accountList, loginName);

			if (containsAccount) {
				onLoginSuccess(user);
			} else {
				String delAcct = this.accountList.get(this.accountList.size() - 1)
						.getUserName();
				LoginAccountDao dao = LoginAccountDao.getInstance(this);
				int deleted = dao.deleteByUser(delAcct);
				if (deleted <= 0) {
					return;
				}
				onLoginSuccess(user);
			}
			// Reached only in the five-or-more branch. onLoginSuccess may already have finished
			// the activity by then.
			CarrierMode.setCarrier(null);
		} else {
			onLoginSuccess(user);
		}
	}


    /**
     * Sends accountInput, not the current edit text, as the account.
     */
    final void requestLogin(String cid, String captchaCode, String nonce, String sign) {
        ApiClient.doLogin(this, new LoginResponseCallback(this), accountInput, captchaCode, cid, nonce, sign);
    }
	
	/**
	 * Exact, case-sensitive comparison of user names, stopping at the first match.
	 */
	private boolean containsAccount(ArrayList<OrderDetail> list, String userId) {
		for (OrderDetail orderDetail : list) {
			if (orderDetail.getUserName().equals(userId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Expects the three-element array from parseVerifyResult; any other length only shows the
	 * generic error toast. It shows the remark, or the error text if the remark is blank. When
	 * verify is non-empty, it clears the code field, shows the verify layout and spinner, and
	 * requests a captcha for that value.
	 */
	final void handleVerifyResult(String[] result) {
		dismissProgress();
		if (result.length != 3) {
			DialogHelper.showToast(this, R.string.exception);
		} else {
			String remark = result[1];
			String verify = result[2];

			DialogHelper.showTextToast(this, CommonUtils
					.isValidString(remark) ? remark : (CharSequence)getString(R.string.exception));

			if (!CommonUtils.isValidString(verify)) {
				return;
			}
			verifyCodeEdit.setText("");
			verifyLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			requestCaptcha(verify);
		}
	}
	
	/**
	 * Index order (code as text, remark, verify) is what handleVerifyResult reads.
	 */
	final String[] parseVerifyResult(JSONObject jsonObj, int result) {
		String str1 = JsonUtil.optString(jsonObj, "remark");
		String str2 = JsonUtil.optString(jsonObj, "verify");
		return new String[] { result + "", str1, str2 };
	}
	
	private void bindViews() {
		containerLayout = (LinearLayout) findViewById(R.id.login_container);
		titleText = (TextView) findViewById(R.id.title);
		dropdownButton = (ImageView) findViewById(R.id.account_select_arrow);
		accountEdit = (ClearTextEditView) findViewById(R.id.account_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_check_box);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		verifyLayout = findViewById(R.id.verify_code_layout);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
		captchaImage = (ImageView) findViewById(R.id.captcha_image);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		forgotText = (TextView) findViewById(R.id.forgot_text);
	}
	

	/**
	 * Decodes the buffer's remaining bytes as UTF-8 and returns null on any failure. The default
	 * decoder reports malformed input instead of replacing it. After decoding, the position sits
	 * at the old limit, so flip resets the buffer to be read again from 0, provided it started at
	 * position 0.
	 */
	public static String decodeUtf8(ByteBuffer buffer) {
		CharBuffer charBuffer = null;
		try {
			Charset charset = Charset.forName("UTF-8");
			CharsetDecoder decoder = charset.newDecoder();
			charBuffer = decoder.decode(buffer);
			buffer.flip();
			return charBuffer.toString();
		} catch (Exception ex) {

		}
		return null;
	}

	/**
	 * Clears the form before the bounds check, so an empty list or an out-of-range index leaves a
	 * blank form. For example, index 0 on an empty list shows nothing.
	 */
	final void showAccountAt(int index) {
		accountEdit.setText("");
		passwordEdit.setText("");
		rememberCheckBox.setChecked(false);

		if (this.accountList == null || this.accountList.size() == 0
				|| index < 0 || index >= this.accountList.size()) {
			return;
		}

		OrderDetail orderDetail = this.accountList.get(index);
		String userId = orderDetail.getUserName();
		String userPwd = orderDetail.getPassword();

		if (CommonUtils.isValidString(userId)) {
			accountEdit.setText(userId);
		}

		if (CommonUtils.isValidString(userPwd)) {

			// The stored password is the value encrypted by buildAccountRecord, so decrypting it
			// gives back the typed text.
			String decryptString = passwordCipher.decrypt(userPwd);
			passwordEdit.setText(decryptString);
		}

		// Any nonzero checked value ticks the box.
		rememberCheckBox.setChecked(orderDetail.getChecked() == 0 ? false
				: true);
	}
	
	/**
	 * The value passed in here is the verify string from handleVerifyResult, under the parameter
	 * name phone.
	 */
	final void requestCaptcha(String phone) {
		ApiClient.getVerifyCode(this, new CaptchaResponseCallback(this, retryTotal, retryDelay), phone);
	}
	
	/**
	 * Runs on every onResume. It replaces the handler, resets AppState.retryCount, reloads the
	 * account list and overwrites whatever the user had typed with the first saved account.
	 */
	private void initView() {
		handler = new MessageHandler(this);
		titleText.setText(R.string.login_title);
		accountEdit.setRelativeEditTxt(passwordEdit);
		rememberCheckBox.setChecked(false);
		AppState.retryCount = 0;
		accountList = new ArrayList<OrderDetail>();
		refreshAccountList();
		showAccountAt(0);
	}
	
	/**
	 * Hides the dropdown arrow when there are no saved accounts. Otherwise it reserves 36dp of
	 * right padding on the account field. That padding is not removed again if the list later
	 * becomes empty.
	 */
	private void refreshAccountList() {
		// drop down account list
		this.accountList = LoginAccountDao.getInstance(this).listRecent();
		if (accountList == null || accountList.size() <= 0) {
			dropdownButton.setVisibility(View.GONE);
		} else {
			dropdownButton.setVisibility(View.VISIBLE);
			accountEdit.setPadding(accountEdit.getPaddingLeft(), 0,
					CommonUtils.dpToPx(LoginActivity.this, 36), 0);
		}
	}
	
	private boolean isRememberChecked() {
		return rememberCheckBox.isChecked();
	}
	
	private void bindListeners() {
		loginButton.setOnClickListener(loginClickListener);
		registerButton.setOnClickListener(registerClickListener);
		captchaImage.setOnClickListener(refreshClickListener);
		forgotText.setOnClickListener(forgotClickListener);
		dropdownButton.setOnClickListener(dropdownClickListener);
		accountEdit.addTextChangedListener(accountTextWatcher);
	}
	
	/**
	 * Does nothing without saved accounts. Otherwise it builds a fresh popup each time, anchored
	 * to the container and sized to its current width.
	 */
	final void showAccountPicker() {
		if ((this.accountList == null || this.accountList.size() == 0))
			return;
		accountPopup = new AnchoredPopup(this);
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.acct_list_popup_layout, null);
		accountListView = (ListView) popupView
				.findViewById(R.id.acct_list_listview);
		AccountListAdapter listAdapter = new AccountListAdapter(this, this,
				R.layout.acct_list_item_layout, this.accountList);
		accountListView.setAdapter(listAdapter);
		accountListView.setOnItemClickListener(accountItemClickListener);
		accountPopup.addContentView(popupView);
		accountPopup.showAtAnchor(this.containerLayout, this.containerLayout
				.getWidth());
	}
	
	
	// View events
	private TextWatcher accountTextWatcher = new PhoneNumberTextWatcher(this);
	/**
	 * These listeners are created with the activity, before any view exists. bindListeners
	 * attaches them in onCreate, after bindViews.
	 */
	private AdapterView.OnItemClickListener accountItemClickListener = new AccountItemClickListener(this);
	private View.OnClickListener dropdownClickListener = new DropdownClickListener(this);
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	private View.OnClickListener registerClickListener = new RegisterClickListener(this);
	private View.OnClickListener refreshClickListener = new LoginShowProgressListener(this);
	private View.OnClickListener forgotClickListener = new ForgotClickListener(this);
	
	


	/**
	 * Dismisses the account popup first, then asks for confirmation using the formatted user name
	 * at itemPosition. Only the confirm button gets a listener, an AccountRemoveListener holding
	 * the dialog and position.
	 */
	public void showDeleteDialog(final int itemPosition) {
		this.accountPopup.dismiss();

		MessageDialog builder = new MessageDialog(this,
				R.style.common_dialog);
		builder.setTitle(R.string.prompt);
		builder.setMessage(String.format(getString(R.string.acct_del_confirm),
				CommonUtils.formatPhoneNumber(this.accountList.get(
						itemPosition).getUserName().toString())));
		builder.setCancelable(true);
		builder.setButtonListeners(null, new AccountRemoveListener(this, builder, itemPosition));
		builder.show();

	}
	

	@Override
	public void finish() {
		// Plays the slide-out pair, the reverse of the pair used in onCreate.
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.c(this);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		setContentView(R.layout.login_layout);
		bindViews();
		bindListeners();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogHelper.dismissProgressDialog(progressDialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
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
		// initView runs here, not in onCreate, because it needs the views and listeners bound in
		// onCreate and must refresh on every return.
		initView();
		AppState.pageIndex = 0;
	}

	private LinearLayout containerLayout;
	private TextView titleText;
	ImageView dropdownButton;
	ClearTextEditView accountEdit;
	EditText passwordEdit;
	private CheckBox rememberCheckBox;
	private Button loginButton;
	private Button registerButton;
	View verifyLayout;
	EditText verifyCodeEdit;
	private ImageView captchaImage;
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	private TextView forgotText;

	AnchoredPopup accountPopup;
	private ListView accountListView;
	Handler handler;

	ArrayList<OrderDetail> accountList;
	/**
	 * Sent by requestLogin and checked for "@" when the login name is normalized.
	 */
	String accountInput;

	boolean loginInProgress = false;
	
	String pendingAccount;
	
}
