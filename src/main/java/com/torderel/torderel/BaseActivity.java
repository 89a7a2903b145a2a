/*
 * Base activity for screens that drive an external card-reader box. It holds the logged-in
 * merchant, the shared dialogs, the music volume and a DeviceController, and handles box and
 * network events posted to `handler` on the main thread. Most handler cases act only while
 * AppState.isDebugMode is set; otherwise they post 800, and resetBoxState then tears the box state
 * down. handleBoxInfo answers a status response by sending a fresh 8-character random to the box.
 * handleLoginInfo stores the session key, sets pageIndex to 1, and then shows the public-key
 * dialog, schedules a poll or checks in. onResume registers BoxReceiver and onPause unregisters it
 * and stops the driver; subclasses hook onLoginComplete, onBindSuccess and onBoxStatus.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.device.DeviceController;
import com.torderel.driver.device.DeviceEventListener;
import com.torderel.driver.io.SharedCounter;
import com.torderel.driver.response.StatusResponse;
import com.torderel.torderel.dao.AppInfoDao;
import com.torderel.torderel.dao.UserInfoDao;
import com.torderel.torderel.image.PooledImageLoader;
import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.DialogManager;
import com.torderel.torderel.ui.LoadingDialogHelper;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtil;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.LogStub;
import com.torderel.torderel.util.StringCipher;

import com.umeng.a.a_2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有活动的基类
 */
public class BaseActivity extends Activity {

	/**
	 * Reloaded from app.getLoggedInUser() in onCreate, on a 77001 result and in onResume when
	 * needsRefresh is set; isLoggedIn, sendBindRequest and session-key saving require it to be
	 * non-null.
	 */
	public UserModel merchant;//用户
	public IApplication app; // 当前应用的实例
	public UpdateInfo user; // 用户对象实例
	public ProgressDialog progressDialog; // 进度对话框
	protected PooledImageLoader config; // 图片加载器配置信息
	/**
	 * A new receiver is built on each onResume and unregistered in onPause, so each visible period
	 * has its own instance.
	 */
	private BoxReceiver boxReceiver; // 转发来自pos设备的广播信息
	/**
	 * Either a new 8-character value from handleBoxInfo or the string carried by messages 92 and
	 * 9001; verifyBoxAuth requires it to be valid and sendBindRequest forwards it to the server.
	 */
	private String boxRandom; // 刷卡器的随机数

	/**
	 * Obtained in startBoxAuth; several handlers call it without a null check, so they rely on
	 * startBoxAuth having run first.
	 */
	DeviceController boxDriver;

	/**
	 * Either the first entry of a 9002 message or a new 16-character random made by
	 * sendBindRequest.
	 */
	private String sessionKey;
	/**
	 * Hex of sessionKey encrypted with the server public key, passed to AuthBoxRequests.doAuthBox.
	 */
	private String encryptedKey; // 加密后的key
	/**
	 * Read from the message bundle by 9001 and 9002; when true, AppState.isBusy is set and the
	 * binding dialog replaces the poll.
	 */
	private boolean updatePubKey; // 是否需要更新公钥
	/**
	 * Kept so onResume can check whether the binding dialog is still on screen before showing it
	 * again.
	 */
	private MessageDialog authDialog; // 绑定功能

	/**
	 * Cleared in onResume, so loginOnce opens the login page at most once per resume.
	 */
	private boolean loginShown = false; // 是否已跳转到登录页面
	private AudioManager audioManager; // 音量控制器

	private int retryCount = 0;
	/**
	 * False after onCreate or a 77001 result so the next onResume keeps the merchant just loaded;
	 * onResume then sets it back to true so later resumes reload.
	 */
	private boolean needsRefresh = true;
	/**
	 * Created lazily by scheduleRetry and cancelled and cleared in onDestroy.
	 */
	private Timer retryTimer; // 轮询任务定时器

	/**
	 * Built on the thread that creates the activity, so every case in MainHandler may touch
	 * dialogs and views.
	 */
	public Handler handler = new MainHandler(this);

	/**
	 * True from onPause until onResume; in that window MainHandler drops each message after trying
	 * to stop the driver.
	 */
	boolean paused;
	/**
	 * Only read in onResume, where true stops the binding dialog from being shown again.
	 */
	protected boolean dialogShown;
	private DeviceEventListener driverCallback = new DriverCallback(this);

	/**
	 * Each dialog helper below calls dismissDialogs first, so an earlier DialogManager or loading
	 * dialog does not remain beneath the new one.
	 */
	private void showAuthFailure() {
		dismissDialogs();
		DialogManager.showDialog(this, R.string.result_fail, 0,
				R.string.msg_auth_fail);
	}

	private void showBoxInvalid() {
		dismissDialogs();
		DialogManager.showDialog(this, R.string.result_succ, 0,
				R.string.msg_box_invalid);
		// Made non-cancelable, so the dialog cannot be dismissed with back.
		DialogManager.setCancelable(false);
	}

	private void showRebindDialog() {
		this.dismissDialogs();
		DialogManager.showDialogWithIcon(this,
				getString(R.string.result_fail), 0,
				getString(R.string.msg_bind_box_again));
		DialogManager.setCancelable(false);
		// Listeners are attached after the dialog is shown, giving a cancel choice and a rebind
		// choice.
		DialogManager.setButtonListeners(new CancelClickListener(this),
				new BindBoxClickListener(this));
	}

	private void showConfirmDialog() {
		dismissDialogs();
		DialogManager.showDialogWithIcon(this,
				getString(R.string.result_fail), 0,
				getString(R.string.msg_binding_succ));
		DialogManager.setCancelable(false);
		// Reached from message 92 after boxRandom is stored and from 1033 after a key-request
		// error.
		DialogManager.setButtonListeners(new ResetClickListener(this),
				new QueryClickListener(this));
	}

	private void showBindingDialog() {
		dismissDialogs();
		// Stored in authDialog for onResume's isShowing check; the normal buttons are hidden, so
		// the extra button that opens UpdateBoxPublicKeyActivity is the only action.
		this.authDialog = DialogManager.showDialog(this, R.string.result_succ,
				0, R.string.msg_binding_box);
		this.authDialog.setCanceledOnTouchOutside(false);
		this.authDialog.hideButtons();
		this.authDialog.setCancelable(false);
		this.authDialog.setExtraButton(R.string.btn_request_new_pub_key,
				new UpdatePublicKeyClickListener(this));
	}

	private void handleBoxError() {
		// Message 93. pageIndex -1 makes checkDeviceReady report the box as not connected until
		// authorisation runs again.
		if (AppState.isDebugMode) {
			dismissDialogs();
			AppState.pageIndex = -1;// 未知错误
			showBoxInvalid();
		} else {
			handler.sendEmptyMessage(800);
		}
	}

	/**
	 * 授权结果处理，包含了授权成功和授权失败两种返回
	 * 
	 * @param msg
	 */
	private void handleAuthResult(Message msg) {
		// msg.obj must be a Boolean; a null would throw on unboxing.
		boolean succ = (Boolean) msg.obj;
		if (succ) {
			if (boxDriver != null) {
				boxDriver.stop();
			}

			dismissDialogs();
			// 如果需要更新公钥
			if (updatePubKey) {
				showBindingDialog();
			} else {
				LoadingDialogHelper.showLoadingDialog(this);
				// Without a key update, the loading dialog stays up and a poll is scheduled one
				// second later.
				scheduleRetry();
			}
		} else {
			// Same path as message 9102.
			handleLoginFailure();

		}
	}

	/**
	 * 签到
	 * 
	 * @param key
	 * @param pin
	 */
	private void checkIn(String key, String pin) {
		if (AppState.isDebugMode) {
			if (this.isLoggedIn()) {
				if (boxDriver != null) {
					LogStub.logMessage("\u53bb\u7b7e\u5230");
					// SharedCounter is 1 for mode 135 and 0 otherwise; the only caller enters here
					// after isMode135 returned true.
					if (CarrierMode.isMode135()) {
						SharedCounter.setCounter(1);
					} else {
						SharedCounter.setCounter(0);
					}

					boxDriver.registerKey(key, pin);
				}
			} else {
				goToLogin();
			}
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * 盒子随机数验证成功
	 */
	private void verifyBoxAuth() {
		// Message 1031. With a valid boxRandom, 801 restarts the flow through startBoxAuth;
		// otherwise the driver is asked to reset the device.
		AppLog.log("IS_SUCCESS_BIND_BOX");
		if (AppState.isDebugMode) {
			if (CommonUtils.isValidString(this.boxRandom)) {
				dismissDialogs();
				handler.sendEmptyMessage(801);
			} else {
				AppLog.debug("BaseActivity", "boxAuthRandom fail");
				boxDriver.resetDevice();
			}
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	private void showBindError(Message msg) {
		// Message 1033: shows the server text from msg.obj, or the fallback string when it has
		// none, then the reset/query dialog.
		if (AppState.isDebugMode) {
			DialogHelper.showToastWithFallback(this, (String) msg.obj,
					R.string.msg_pub_key_request_fail);
			showConfirmDialog();
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * Message 92.
	 */
	private void setBoxRandom(Message msg) {
		if (AppState.isDebugMode) {
			this.boxRandom = (String) msg.obj;

			showConfirmDialog();
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	private String lastTwelveDigits(String boxSn) {
		// For a 20-character serial ABCDEFGH123456789012 this returns 123456789012; an invalid
		// serial or one shorter than 12 gives an empty string.
		return CommonUtils.isValidString(boxSn) && boxSn.length() >= 12 ? boxSn
				.substring(boxSn.length() - 12, boxSn.length()) : "";
	}

	private void showFailure() {
		// Message 1011.
		if (AppState.isDebugMode) {
			dismissDialogs();
			showAuthFailure();
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	private void handleBoxInfo(Message msg) {
		if (AppState.isDebugMode) {
			// Message 1. The response becomes DriverSession.cardReaderDriver, which
			// handleLoginInfo, handleUpdateKey and sendBindRequest read later.
			StatusResponse sr = (StatusResponse) msg.obj;
			DriverSession.cardReaderDriver = sr;
			// Only a 20-character serial is accepted; any other length posts 9102, the
			// login-failure path.
			if (sr.getSerialNumber().length() == 20) {
				// A new random is generated for each status response and kept in boxRandom for
				// sendBindRequest.
				this.boxRandom = CommonUtils.randomAlphanumeric(8);
				CarrierMode.setCarrier(lastTwelveDigits(sr.getSerialNumber()));
				AppLog.debug("BaseActivity", "boxAuthRandom8888:"
						+ boxRandom);
				boxDriver.sendText(boxRandom);
			} else {
				this.handler.sendEmptyMessage(9102);

			}
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * 处理登录消息
	 * 
	 * @param msg
	 */
	private void handleLoginInfo(Message msg) {
		// Message 9002.
		if (AppState.isDebugMode) {
			String key = "";
			String pin = "";

			String[] rets = (String[]) msg.obj;

			// msg.obj must be a three-entry array of session key, key and pin; any other shape
			// leaves sessionKey unchanged and key and pin empty.
			if (rets != null && rets.length == 3) {
				this.sessionKey = rets[0];
				key = rets[1];
				pin = rets[2];

			}

			// The session key is stored only in StringCipher-encrypted form, against the
			// merchant's user id.
			if (CommonUtils.isValidString(this.sessionKey) && this.merchant != null) {

				// 保存加密后的会话密钥
				UserInfoDao.getInstance(this).updateWorkKey(
						this.merchant.getUserId(),
						new StringCipher().encrypt(this.sessionKey));
			}

			AppState.pageIndex = 1;// 刷卡器初始化成功
			// Requires DriverSession.cardReaderDriver from an earlier message 1.
			String sn = DriverSession.cardReaderDriver.getSerialNumber();

			CarrierMode.setCarrier(lastTwelveDigits(sn));

			Bundle bundle = msg.getData();
			if (bundle != null) {
				this.updatePubKey = bundle.getBoolean("updatePubKey");
			}

			// A serial shorter than 9 characters or with non-digits in its last 9 throws here. For
			// example, a serial ending 120117999 gives 120117999 < 120118000, so isLoaded is true
			// unless updatePubKey is set.
			long boxNumber = Long.valueOf(sn.substring(sn.length() - 9,
					sn.length()));

			// 根据序列号后9位判断刷卡器版本
			if (boxNumber < 120118000 && !this.updatePubKey) {
				AppState.isLoaded = true;
			} else {
				AppState.isLoaded = false;
			}
			// onResume reads isBusy together with pageIndex 1 to show the binding dialog again.
			AppState.isBusy = this.updatePubKey;
			// Mode 4 finishes here with the key dialog or a poll, and mode 135 checks in; with
			// neither mode only onLoginComplete runs.
			if (CarrierMode.isMode4()) {
				dismissDialogs();

				// 如果需要更新公钥
				if (this.updatePubKey) {
					showBindingDialog();
				} else {
					LoadingDialogHelper.showLoadingDialog(this);
					scheduleRetry();
				}

			} else if (CarrierMode.isMode135()) {
				// 签到
				checkIn(key, pin);
			}
			onLoginComplete();

		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * 处理得到刷卡器的随机数消息
	 * 
	 * @param msg
	 */
	private void handleUpdateKey(Message msg) {
		// Message 9001. A missing bundle resets updatePubKey to false, unlike handleLoginInfo,
		// which leaves it unchanged.
		if (AppState.isDebugMode) {
			boxRandom = (String) msg.obj;
			Bundle bundle = msg.getData();
			if (null != bundle) {
				this.updatePubKey = bundle.getBoolean("updatePubKey");
			} else {
				this.updatePubKey = false;
			}
			// 根据序列号后9位判断刷卡器版本
			long boxNumber = Long.valueOf(DriverSession.cardReaderDriver.getSerialNumber()
					.substring(
							DriverSession.cardReaderDriver.getSerialNumber().length() - 9,
							DriverSession.cardReaderDriver.getSerialNumber().length()));
			// Same version threshold as handleLoginInfo, e.g. ...120118000 is not below 120118000,
			// so isLoaded becomes false.
			if (boxNumber < 120118000 && !this.updatePubKey) {
				AppState.isLoaded = true;
			} else {
				AppState.isLoaded = false;
			}
			AppState.isBusy = this.updatePubKey;
			// The random from msg.obj is echoed back to the box.
			boxDriver.sendText(boxRandom);

		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * 拔卡器
	 */
	private void handleBoxDisconnect() {
		// Message 96.
		if (AppState.isDebugMode) {
			dismissDialogs();

			AppState.pageIndex = -1;// 未初始化
			boxDriver.stop();

			showDisconnectedHint();
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * Finishes every stacked activity that is non-null and not already finishing, removing entries
	 * from the front until the stack is empty; a null or empty stack returns at once.
	 */
	protected static void finishAllActivities() {
		if (AppState.activityStack == null
				|| AppState.activityStack.size() == 0) {
			return;
		}

		while (AppState.activityStack.size() > 0) {
			Activity act = AppState.activityStack.remove(0);
			if (act != null && !act.isFinishing()) {
				act.finish();
			}
		}
	}

	private void showOpenDialog() {
		// Message 317.
		if (AppState.isDebugMode) {
			dismissDialogs();
			showRebindDialog();
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	private void sendBindRequest() {

		// Message 2.
		if (AppState.isDebugMode) {
			if (CarrierMode.isMode4()) {
				// In mode 4 the driver is stopped before the server request.
				boxDriver.stop();
			}

			this.sessionKey = CommonUtils.randomAlphanumeric(16);

			// The request needs a 16-character key and a merchant; otherwise 9102 takes the
			// login-failure path.
			if (CommonUtils.isValidString(this.sessionKey)
					&& this.sessionKey.length() == 16
					&& this.merchant != null) {

				byte[] pinbytes = CryptoUtil.encryptWithPublicKey(this.sessionKey
						.getBytes(), Consts.serverPublicKey());

				this.encryptedKey = HexUtil.toHex(pinbytes);

				// Requires both DriverSession.cardReaderDriver and DriverSession.printerDriver to
				// be set, since both serial numbers are sent.
				AuthBoxRequests.doAuthBox(this, handler, this.merchant
						.getSesskey(), DriverSession.cardReaderDriver.getSerialNumber(),
						this.boxRandom, DriverSession.printerDriver.getSerialNumber(),
						this.encryptedKey);
			} else {
				this.handler.sendEmptyMessage(9102);
			}
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	/**
	 * 登录失败
	 */
	private void handleLoginFailure() {
		// Message 9102, also reached from a failed 59 and from bad serials or keys.
		if (AppState.isDebugMode) {
			dismissDialogs();
			AppState.pageIndex = -1;// 未初始化

			if (boxDriver != null) {
				boxDriver.stop();
			}

			showNotConnected();
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	private void startBoxAuth() {
		// Message 801. Volume goes to maximum and the carrier is cleared, so the mode is set again
		// from the next serial.
		if (AppState.isDebugMode) {
			if (isLoggedIn()) {
				LoadingDialogHelper.showErrorDialog(this);
				raiseVolumeToMax();
				CarrierMode.setCarrier(null);
				boxDriver = DeviceController.getInstance(driverCallback);
			} else {
				goToLogin();
			}
		} else {
			this.handler.sendEmptyMessage(800);
		}
	}

	private void resetBoxState() {
		// Message 800, posted whenever a box handler runs with isDebugMode false. It lowers the
		// volume raised by raiseVolumeToMax, clears isDebugMode so later box messages also reset,
		// returns pageIndex to 0, releases the driver, clears DriverSession, and finally calls the
		// onBindSuccess hook.
		restoreVolume();
		dismissDialogs();
		AppState.isDebugMode = false;
		AppState.pageIndex = 0;// 初始状态
		if (boxDriver != null) {
			boxDriver.release();
		}
		showAlert(R.drawable.ico_fail, R.string.msg_box_reset);
		DriverSession.clearDrivers();
		onBindSuccess();
	}

	private void showNotConnected() {
		dismissDialogs();
		DialogManager.showDialog(this, 0, R.drawable.title_warn,
				R.string.msg_box_not_connected);
	}

	private void showDisconnectedHint() {
		dismissDialogs();
		DialogManager.showDialog(this, 0, R.drawable.title_warn,
				R.string.msg_box_disconnect_hint);
	}

	private void showNoBox() {
		// Message 58; requires boxDriver to be non-null.
		dismissDialogs();
		showMessage(R.string.msg_no_box);
		boxDriver.stop();
	}

	private void dismissDialogs() {
		DialogManager.dismissDialog();
		LoadingDialogHelper.dismissDialog();
	}

	/**
	 * 一秒后执行轮询任务
	 */
	private void scheduleRetry() {
		// A one-shot PollTask after 1000 ms. One timer is reused across calls, and the task runs
		// on the timer's background thread, not the main thread.
		TimerTask task = new PollTask(this);
		if (retryTimer == null) {
			retryTimer = new Timer(true);
		}
		retryTimer.schedule(task, 1000);
	}

	/*************************** 基本控制函数 ********************************/

	/**
	 * 显示一个进度对话框
	 * 
	 * @param text
	 * @return
	 */
	public ProgressDialog showProgress(String text) {
		// The first call creates the dialog; later calls reuse it, replacing the text in
		// R.id.ui_loadingText and showing it again.
		if (this.progressDialog == null) {
			this.progressDialog = DialogHelper.showProgressDialog(this, text);
		} else {
			this.progressDialog.dismiss();

			((TextView) progressDialog.findViewById(R.id.ui_loadingText))
					.setText(text);
			this.progressDialog.show();
		}
		return progressDialog;
	}

	/**
	 * 根据id读取字符串
	 * 
	 * @param id
	 * @return
	 */
	public String lookupString(int id) {
		// Looks the id up as a string in AppInfoDao and returns that entry's app name, or an empty
		// string when none matches.
		AppInfo info = AppInfoDao.getInstance(this).getByAppId(id + "");
		if (info != null) {
			return info.getAppName();
		} else {
			return "";
		}
	}

	/**
	 * 显示一个Toast消息
	 * 
	 * @param icon
	 * @param resId
	 *            消息的资源ID
	 */
	public void showAlert(int icon, int resId) {
		DialogHelper.showIconMessageToast(this, icon, resId);
	}

	/**
	 * 显示一个Toast消息
	 * 
	 * @param hint
	 */
	public void showToast(CharSequence hint) {
		DialogHelper.showTextToast(this, hint);
	}

	/**
	 * 对金额输入域值进行校验
	 * 
	 * @param value
	 * @param prompt
	 * @return
	 */
	public boolean validateField(String value, int prompt) {
		// The result is true (value accepted) for any checkAmount code other than -5, -3, -2 or
		// -1; each of those codes shows its own toast with the prompt's text.
		boolean invalid = false;

		switch (CommonUtils.checkAmount(value)) {
		case -5:
			showToast(String.format(getString(R.string.msg_integer_needed),
					getString(prompt)));
			break;
		case -3:
			showToast(String.format(getString(R.string.msg_amount_too_long),
					getString(prompt)));
			break;
		case -2:
			showToast(String.format(getString(R.string.msg_decimal_length),
					getString(prompt)));
			break;
		case -1:
			showToast(String.format(
					getString(R.string.msg_prompt_incorrect),
					getString(prompt)));
			break;
		default:
			invalid = true;
			break;
		}

		return invalid;
	}

	/**********************************************
	 * 对金额域值进行范围验证（包括校验）
	 * 
	 * @param value1
	 *            第一个值
	 * @param value2
	 *            第二个值
	 * @param prompt1
	 *            第一个值的提示消息
	 * @param prompt2
	 *            第二个值的提示消息
	 * @return
	 */
	public boolean validateFieldPair(String value1, String value2, int prompt1,
			int prompt2) {
		// True only when value1 passes validateField and is not greater than value2 by
		// isLessOrEqual; value2 is used only in the comparison.
		boolean bool = false;
		if (this.validateField(value1, prompt1)) {
			if (!CommonUtils.isLessOrEqual(value1, value2)) {
				showToast(String.format(getString(R.string.msg_amount_max),
						getString(prompt1), getString(prompt2)));
			} else {
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * 显示一个Toast消息
	 * 
	 * @param id
	 *            消息的资源ID
	 */
	public void showMessage(int id) {
		DialogHelper.showToast(this, id);
	}

	/**********************************************
	 * 显示一段文本消息
	 * 
	 * @param text
	 */
	public void showMessageText(CharSequence text) {
		// Null or empty text falls back to the generic response message.
		if (!TextUtils.isEmpty(text)) {
			DialogHelper.showTextToast(this, text);
		} else {
			DialogHelper.showToast(this, R.string.msg_response_beep);
		}
	}

	/**
	 * 对大小值两个文本框进行验证（包括校验）
	 * 
	 * @param value1
	 *            第一个值
	 * @param value2
	 *            第二个值
	 * @param prompt1
	 *            第一个值的提示消息
	 * @param prompt2
	 *            第二个值的提示消息
	 * @return
	 */
	public boolean validateFieldMismatch(String value1, String value2,
			int prompt1, int prompt2) {
		// Like validateFieldPair, but the second check is isEqualPassword.
		boolean bool = false;
		if (this.validateField(value1, prompt1)) {
			if (!CommonUtils.isEqualPassword(value1, value2)) {
				showToast(String.format(
						getString(R.string.msg_password_not_match),
						getString(prompt1), getString(prompt2)));
			} else {
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * 显示一个Toast消息
	 * 
	 * @param resId
	 *            消息的资源ID
	 */
	public void showMessageOrDefault(int resId) {
		// A resId of 0 falls back to the generic response message.
		if (resId != 0) {
			DialogHelper.showToast(this, resId);
		} else {
			DialogHelper.showToast(this, R.string.msg_response_beep);
		}
	}

	/**
	 * 确定是否登录
	 * 
	 * @return true，用户已经登录；false，用户未登录
	 */
	public boolean isLoggedIn() {
		SharedPreferences sharedPreferences = AppPreferences
				.getPreferences(this);
		// Needs both the stored flag equal to "TRUE" (case-sensitive, with a missing key counting
		// as not logged in) and a loaded merchant.
		return sharedPreferences.getString("is_login", "").equals(
				"TRUE")
				&& this.merchant != null;
	}

	/**
	 * 确定用户是否已经登录
	 * 
	 * @return true，用户已经登录；false，用户未登录
	 */
	public boolean ensureLoggedIn() {
		// Login is started with request code 77001.
		if (!isLoggedIn()) {
			showMessage(R.string.msg_auth_required);
			startActivityForResult(new Intent(this, LoginActivity.class),
					77001);
			return false;
		}
		return true;
	}

	/**
	 * 跳到登录页面
	 */
	public void goToLogin() {
		dismissDialogs();
		// The toast differs by login state, but the login page opens in both cases.
		if (isLoggedIn()) {
			showMessage(R.string.msg_login_later);
		} else {
			showMessage(R.string.msg_auth_required);
		}

		startActivityForResult(new Intent(this, LoginActivity.class),
				77001);
	}

	/**
	 * 确认刷卡器是否可用，根据pageIndex提示操作并初始化刷卡器
	 * 
	 * @return
	 */
	public boolean checkDeviceReady() {
		boolean deviceReady = false;

		// Only pageIndex 1 returns true. A value of 0 posts 801 to start authorisation and returns
		// false, so the caller must try again later; -1 and other values only show a toast.
		if (AppState.isDebugMode) {
			switch (AppState.pageIndex) {
			case -1:
				showAlert(R.drawable.ico_fail, R.string.msg_box_not_connected);
				break;
			case 0:
				handler.sendEmptyMessage(801);
				break;
			case 1:// pos机授权成功
				deviceReady = true;
				break;
			default:
				showAlert(R.drawable.ico_fail, R.string.msg_box_unknown);
				break;
			}
		} else {
			showAlert(R.drawable.ico_fail, R.string.msg_plug_star_service);
		}

		return deviceReady;
	}

	/**
	 * 系统音量调到最大
	 */
	public void raiseVolumeToMax() {
		// Example: maximum 15 and current 9 give goodsIndex 6 and six raise steps, which
		// restoreVolume later undoes. A second call before restoreVolume finds the stream at
		// maximum and sets goodsIndex to 0.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		AppState.gasPaymentIndex = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		AppState.gameRechargeIndex = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		AppState.goodsIndex = AppState.gasPaymentIndex
				- AppState.gameRechargeIndex;
		for (int i = 0; i < AppState.goodsIndex; i++) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	/************************************************************
	 * 系统音量恢复
	 */
	public void restoreVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Lowers by the recorded step count, then zeroes it, so a second call changes nothing.
		for (int i = 0; i < AppState.goodsIndex; i++) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_VIBRATE);
		}
		AppState.goodsIndex = 0;
	}

	/**
	 * Hook for message 3, which passes msg.obj as the text.
	 */
	public void onBoxStatus(String msg) {
	}
	
	/**
	 * 获取app版本号
	 * 
	 * @return
	 */
	public String getAppVersionName() {
		PackageManager manager = this.getPackageManager();
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// Version "1.2" yields "android1.2"; an unknown package leaves the empty string.
			version = "android" + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 刷卡器登录成功后要调用的方法
	 */
	public void onLoginComplete() {

	}

	/**
	 * Called at the end of resetBoxState.
	 */
	public void onBindSuccess() {
	}

	/**
	 * Opens the login page only once until onResume clears loginShown.
	 */
	public void loginOnce() {
		dismissProgress();
		if (!this.loginShown) {
			goToLogin();
			this.loginShown = true;
		}
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgress() {
		DialogHelper.dismissProgressDialog(progressDialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		AppLog.debug("BaseActivity", "resultCode:" + resultCode);
		// Branches on resultCode, not requestCode. A 77001 result loads the merchant and clears
		// needsRefresh so onResume does not load it again, and restarts authorisation when the box
		// is active and the network is ready.
		switch (resultCode) {
		case 77001:
			// 获取登录的用户信息
			merchant = app.getLoggedInUser();
			this.needsRefresh = false;
			if (AppState.isDebugMode && AppState.networkReady) {
				handler.sendEmptyMessage(801);
			}
			break;
		default:
			needsRefresh = true;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate and set again in onPause.
		AppState.loginEnabled = false;

		super.onCreate(savedInstanceState);

		a_2.c(this);
		a_2.a(false);
		// The Application must implement IApplication, or this cast throws.
		this.app = (IApplication) this.getApplication();
		merchant = app.getLoggedInUser();
		this.needsRefresh = false;

		config = this.app.getImageCache();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any pending PollTask; clearing the field lets scheduleRetry create a
		// new timer.
		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}
		this.dismissProgress();
	}

	/**
	 * 处理拦截Menu键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// The Menu key is consumed to open the options menu; other keys use the default handling.
		case KeyEvent.KEYCODE_MENU:
			openOptionsMenu();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
		// Set first, so messages already queued only stop the driver.
		this.paused = true;
		// Exceptions from unregistering or stopping are logged, so the pause still completes.
		try {
			AppState.loginEnabled = true;
			this.dismissDialogs();
			if (boxReceiver != null) {
				unregisterReceiver(boxReceiver);
			}
			if (boxDriver != null) {
				boxDriver.stop();
			}
		} catch (Exception e) {
			AppLog.error("BaseActivity", e.toString());
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
		loginShown = false;
		retryCount = 0;
		paused = false;

		this.dismissDialogs();
		boxReceiver = new BoxReceiver(this);
		final IntentFilter theFilter = new IntentFilter();
		// 系统初始化完成
		theFilter.addAction("com.torderel.torderel.authibox");
		theFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		theFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// The custom action is accepted only from this app; the two system broadcasts are still
		// delivered.
		registerReceiver(boxReceiver, theFilter, Context.RECEIVER_NOT_EXPORTED);
		// 如果有更新则获取新的账户
		if (this.needsRefresh)
			this.merchant = this.app.getLoggedInUser();

		this.needsRefresh = true;

		// 响应系统新版本
		if (AppState.hasUpdate && AppState.isDebugMode) {
			handler.sendEmptyMessage(801);
		}
		AppState.hasUpdate = false;

		// 需要更新公钥且对话框未显示时，再次显示公钥更改对话框
		if (this.authDialog == null || !this.authDialog.isShowing()) {
			if (AppState.isDebugMode && AppState.pageIndex == 1
					&& AppState.isBusy && !dialogShown)
				showBindingDialog();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Turns broadcasts into handler messages while registered.
	 */
	public static class BoxReceiver extends BroadcastReceiver {
		/**
		 * Reset on a new receiver and on noisy audio, so only the first authorisation broadcast in
		 * between posts 801.
		 */
		private boolean autChecked = false; // 是否已处理授权广播

		final BaseActivity activity;

		public BoxReceiver(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("com.torderel.torderel.authibox")) {
				// A missing extra reads as 0 and is ignored.
				int msg = intent.getIntExtra("msg", 0);
				if (msg == 1 && !this.autChecked) {
					autChecked = true;
					activity.handler
							.sendEmptyMessage(801);
				}
			} else if (intent.getAction().equalsIgnoreCase(
					TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				if (AppState.isDebugMode) {
					activity.showAlert(R.drawable.ico_fail,
							R.string.msg_incoming_call);
					// pageIndex 0 makes the next checkDeviceReady post 801 and start authorisation
					// again.
					AppState.pageIndex = 0;
				}

			} else if (intent.getAction().equalsIgnoreCase(
					AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
				// Audio output becoming noisy (for example a headset being unplugged) deactivates
				// the box, releases the driver and posts 800.
				AppState.isDebugMode = false;
				this.autChecked = false;
				if (activity.boxDriver != null) {
					activity.boxDriver.release();
				}
				activity.handler.sendEmptyMessage(800);
			}
		}
	}

	static class MainHandler extends Handler
	{
	  final BaseActivity activity;

	  MainHandler(BaseActivity paramBaseActivity)
	  {
	    this.activity = paramBaseActivity;
	  }

	  public void handleMessage(Message msg)
	  {
	    super.handleMessage(msg);
	    AppLog.debug("" + msg.what);
	    // A null driver only yields a logged exception here.
	    if (activity.paused)
	    {
	      // while paused, messages only close the box driver
	      try
	      {
	        try
	        {
	          activity.boxDriver.stop();
	        }
	        catch (Exception localException)
	        {
	          AppLog.error("BaseActivity", localException.toString());
	        }
	      }
	      catch (Throwable ignored)
	      {
	      }
	      return;
	    }
	    // Dispatches by message code; unknown codes are ignored.
	    switch (msg.what)
	    {
	    case 1:
	      activity.handleBoxInfo(msg);
	      return;
	    case 2:
	      activity.sendBindRequest();
	      return;
	    case 3:
	      String obj = (String) msg.obj;
	      activity.onBoxStatus(obj);
	      return;
	    case 58:
	      activity.showNoBox();
	      return;
	    case 59:
	      activity.handleAuthResult(msg);
	      return;
	    case 92:
	      activity.setBoxRandom(msg);
	      return;
	    case 93:
	      activity.handleBoxError();
	      return;
	    case 96:
	      activity.handleBoxDisconnect();
	      return;
	    case 317:
	      activity.showOpenDialog();
	      return;
	    case 800:
	      activity.resetBoxState();
	      return;
	    case 801:
	      activity.startBoxAuth();
	      return;
	    case 886:
	      activity.goToLogin();
	      return;
	    case 1011:
	      activity.showFailure();
	      return;
	    case 1031:
	      activity.verifyBoxAuth();
	      return;
	    case 1033:
	      activity.showBindError(msg);
	      return;
	    case 2222:
	      activity.dismissDialogs();
	      return;
	    case 9001:
	      activity.handleUpdateKey(msg);
	      return;
	    case 9002:
	      activity.handleLoginInfo(msg);
	      return;
	    case 9102:
	      activity.handleLoginFailure();
	      return;
	    default:
	    }
	  }
	}

	static class UpdatePublicKeyClickListener
	  implements View.OnClickListener
	{
	  final BaseActivity activity;

	  UpdatePublicKeyClickListener(BaseActivity paramBaseActivity)
	  {
	    this.activity = paramBaseActivity;
	  }

	  public void onClick(View paramView)
	  {
	    // Opens the key-update screen, then closes the binding dialog.
	    Intent localIntent = new Intent(activity, UpdateBoxPublicKeyActivity.class);
	    activity.startActivity(localIntent);
	    activity.dismissDialogs();
	  }
	}
}
