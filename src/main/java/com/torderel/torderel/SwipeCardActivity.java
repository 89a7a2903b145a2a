/*
 * Drives one card-swipe payment. onCreate reads the PaymentConfirmModel passed under "param",
 * onResume fills in user and box details and starts the receiver and the repeating timer, and read
 * card data is posted to handler as message 2. saveMagneticCard or saveICCard store the card into
 * the model, after which validateAndProceed checks the number and hands the model to
 * ConfirmRepaymentActivity. Several fields are package-visible, and the handler, presenter and
 * timer tasks are all built with this activity. onPause stops swiping, unregisters the receiver
 * and, unless finishOnPause was cleared, cancels with a toast and finishes.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.driver.merchant.MerchantInfo;
import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.carrier.ModeFlags;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.util.DriverLog;
import com.torderel.driver.tlv.TlvEntry;
import com.torderel.driver.tlv.TlvParser;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.LogStub;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;

/**
 * 刷卡
 */
public class SwipeCardActivity extends Activity {

	private static final String TAG = SwipeCardActivity.class.getSimpleName();

	/**
	 * Static, so it keeps the last instance that ran loadPayData until another one replaces it.
	 */
	public static Activity currentActivity = null;

	private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			0, 0);

	private TextView titleView;

	ImageView swipeImage;

	private ImageView hintImage;

	private ImageView cardIcon;

	private TextView hintText;

	private TextView amountText;

	private View hintLayout;

	/**
	 * onPause finishes the screen with a cancel toast while this is true, so deliberate exits
	 * (finishWithFailure, onSuccess, the same-card check) clear it first; onResume sets it back to
	 * true.
	 */
	boolean finishOnPause = true;

	private PaymentConfirmModel payModel;

	StatusDialog dialog;

	ProgressDialog progressDialog;

	Timer secondTimer;

	/**
	 * Reset to 300 (5 * 60) in every onResume.
	 */
	int countdown;

	/**
	 * Holds the repeating timer from startClock so onPause can cancel it; without that each resume
	 * would add another ticking timer.
	 */
	Timer timer;

	int pendingCode;

	int retryCount = 0;

	boolean dataLoaded = false;

	public Handler handler = new SwipeCardHandler(this);

	SwipeCardDriverCallback presenter;

	boolean cancelled = false;

	private UserModel userInfo;

	private IApplication app;

	/**
	 * Copied from payModel.getSwipeType() in loadPayData; values 1 and 2 change what onResume
	 * writes into the model, and 1 also picks the hint in showHintText.
	 */
	private int payMode;

	private SwipeCardActivity$ConfirmBoxReceiver confirmBoxReceiver;

	public void initViews() {
		// title
		titleView = (TextView) findViewById(R.id.title_text);
		// 刷卡提示
		swipeImage = (ImageView) findViewById(R.id.swipe_hint);
		// 磁条卡提示
		cardIcon = (ImageView) findViewById(R.id.card_icon);
		// 插卡提示
		hintImage = (ImageView) findViewById(R.id.insert_hint);
		// 实付金额
		amountText = (TextView) findViewById(R.id.amount);
		// 刷卡失败提示层
		hintLayout = findViewById(R.id.failure_hint_layout);
		// 刷卡失败提示语句
		hintText = (TextView) findViewById(R.id.failure_hint);

		// Created here, so startPayment, retryPayment and onPause depend on initViews having run.
		presenter = new SwipeCardDriverCallback(SwipeCardActivity.this, this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Order matters: the layout is set before initViews looks up views, and loadPayData runs
		// before showHintText because that reads payMode and payModel.
		super.onCreate(savedInstanceState);
		MobclickAgent.c(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.swipe);

		// Kept false while this screen is active; onPause sets it true and onResume sets it false
		// again.
		AppState.loginEnabled = false;
		// 初始化界面
		initViews();

		hideSwipeHints();
		// 读取订单数据
		loadPayData();

		showHintText();

		MobclickAgent.onEvent(SwipeCardActivity.this, "swipingcard",
				getString(R.string.event_swipingcard_pagestart));
		MobclickAgent.onEvent(SwipeCardActivity.this, "swipingcard",
				getString(R.string.event_swpingcard_swipelevel));

		IApplication.instance.restartLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialogs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isexec = false;

		// The menu key opens the options menu and is reported as handled without calling super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.openOptionsMenu();
			isexec = true;
			return isexec;
		}

		isexec = super.onKeyDown(keyCode, event);
		return isexec;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// any exception here is only logged, and the steps after the try still run.
		try {
			if (timer != null) {
				timer.cancel();
			}
			AppState.loginEnabled = true;
			if (presenter != null) {
				presenter.stopSwipe();
			}
			unregisterReceiver(confirmBoxReceiver);
		} catch (Exception e) {
			AppLog.error(TAG, e.toString());
		}

		swipeImage.clearAnimation();
		// dialog is created in loadPayData, so it is non-null once onCreate has run.
		dialog.cancel();
		dismissDialogs();
		if (finishOnPause) {
			DialogHelper.showToast(this, R.string.action_canceled);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		app = (IApplication) getApplication();
		userInfo = app.getLoggedInUser();
		finishOnPause = true;
		// Every resume restarts the countdown at 300 and the retry count at 0.
		countdown = 5 * 60;
		retryCount = 0;
		AppState.loginEnabled = false;

		// 按刷卡类型设置payModel的userId sesskey boxid
		if (1 == payMode) {
			payModel.setUserId(userInfo.getUserId());
			payModel.setSesskey(userInfo.getSesskey());
			payModel.setBoxId(DriverSession.getBoxId());
			// 订单类型、交易类型都设置为8 (ConfirmRepaymentActivity routes the balance by trade type 8)
			payModel.setOrderType("8");
			payModel.setTradeType("8");
		} else if (2 == payMode) {
			payModel.setUserId(userInfo.getUserId());
			payModel.setSesskey(userInfo.getSesskey());
			payModel.setBoxId(DriverSession.getBoxId());
		}

		// sendStatus posts its message first; the receiver is then registered and the clock starts
		// ticking after one second.
		sendStatus();
		registerConfirmReceiver();
		startClock();
	}

	/**
	 * Clearing finishOnPause keeps the onPause triggered by finish() from adding the cancel toast
	 * on top of this failure toast.
	 */
	private void finishWithFailure(int messageId) {
		finishOnPause = false;
		DialogHelper.showIconMessageToast(this, R.drawable.icon_failure, messageId);
		finish();
	}

	// 把读到的刷卡数据交给handler处理
	private void onCardRead(BaseResponse response) {
		try {
			BluetoothDriver cardData = (BluetoothDriver) response;
			Message message = handler.obtainMessage();
			message.what = 2;
			message.obj = cardData;
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static forwarder so other classes in the package can reach the private onCardRead.
	 */
	static void access$1000(SwipeCardActivity activity, BaseResponse response) {
		activity.onCardRead(response);
	}

	/**
	 * Builds a masked number from head and tail, e.g. head "622848" and tail "1234" give
	 * "622848******1234"; both it and the track must be valid, and remark is set to "1" here and
	 * "2" in saveICCard.
	 */
	private boolean saveMagneticCard(BluetoothDriver driver) {
		if (driver != null) {
			String maskedCardNumber = driver.getCardNumberHead() + "******"
					+ driver.getCardNumberTail();
			if (CommonUtils.isValidString(maskedCardNumber)
					&& CommonUtils.isValidString(driver.getTrack())) {
				payModel.setPayCardNum(maskedCardNumber);
				payModel.setTrack(driver.getTrack());
				payModel.setRemark("1");
				return true;
			}
		}
		return false;
	}

	static boolean access$1100(SwipeCardActivity activity, BluetoothDriver driver) {
		return activity.saveMagneticCard(driver);
	}

	static boolean access$1200(SwipeCardActivity activity, String hexIcCard) {
		return activity.saveICCard(hexIcCard);
	}

	/**
	 * Works only while ModeFlags.sendEnabled is true; otherwise, or for an invalid string, it
	 * returns false and the model is untouched.
	 */
	private boolean saveICCard(String hexIcCard) {
		if (ModeFlags.sendEnabled == true) {
			if (!CommonUtils.isValidString(hexIcCard)) {
				return false;
			}

			// A leading "01" or "02" is stripped, e.g. "01ABCD" becomes "ABCD"; any other prefix
			// stays.
			String flag = hexIcCard.substring(0, 2);
			if (flag.equals("01")) {
				hexIcCard = hexIcCard.substring(2, hexIcCard.length());
			} else if (flag.equals("02")) {
				hexIcCard = hexIcCard.substring(2, hexIcCard.length());
			}

			String decryStr = "";

			Map m = TlvParser.parse(hexIcCard);

			TlvEntry tag_5a = (TlvEntry) m.get("5a");

			// The data passed to MerchantInfo is the hex after its first four characters, with
			// every occurrence of the "5a" value removed.
			decryStr = hexIcCard.substring(4);

			String r = "";
			r = tag_5a.getValue();
			decryStr = decryStr.replace(r, "");
			String cardnumber = tag_5a.getValue();

			// A trailing "f" pad is dropped, e.g. "6228481234567890123f" becomes
			// "6228481234567890123".
			flag = cardnumber.substring(cardnumber.length() - 1,
					cardnumber.length());
			if (flag.equals("f")) {
				cardnumber = cardnumber.substring(0, cardnumber.length() - 1);
			}

			MerchantInfo icCard = new MerchantInfo(decryStr, null, "2");

			if (icCard == null) {
				DriverLog.debug("icCard为空 ");

				return false;
			} else {

				payModel.setDeviceHandle(icCard);

				if (!CommonUtils.isValidString(cardnumber)) {
					return false;
				}

				payModel
						.setPayCardNum(CommonUtils.maskCardNumber(cardnumber));
				payModel.setRemark("2");
				return true;
			}

		} else {
			return false;
		}
	}

	/**
	 * Creates the dialog once; later calls dismiss it, change the ui_loadingText text and show it
	 * again, returning the same instance.
	 */
	final ProgressDialog showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = DialogHelper.showProgressDialog(this, message);
		} else {
			progressDialog.dismiss();
			((TextView) progressDialog.findViewById(R.id.ui_loadingText))
					.setText(message);
			progressDialog.show();
		}
		return progressDialog;
	}

	static void access$1600(SwipeCardActivity activity, int messageId) {
		activity.finishWithFailure(messageId);
	}

	/**
	 * When CarrierMode.isMode135() is true both animated hints are hidden and the card icon is
	 * swapped.
	 */
	private void hideSwipeHints() {
		if (CarrierMode.isMode135()) {
			swipeImage.setVisibility(View.GONE);
			hintImage.setVisibility(View.GONE);
			cardIcon.setImageResource(R.drawable.swipe_icon_135);
		}
	}

	/**
	 * Only in that mode; payMode 1 takes precedence over card type "2".
	 */
	private void showHintText() {

		if (CarrierMode.isMode135()) {
			if (1 == payMode) {
				hintText.setText(R.string.swipe_card_unsupport_printer);
				hintLayout.setVisibility(View.VISIBLE);
			} else if ("2".equals(payModel.getCardType())) {
				hintText.setText(R.string.swipe_card_read_error);
				hintLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	final void returnToLogin() {
		dismissDialogs();
		DialogHelper.showToast(this, R.string.failure_restart_transaction);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/**
	 * Each call makes a new one-shot Timer that runs its task once after 1000 ms; it is not
	 * stored, so onPause does not cancel it.
	 */
	final void scheduleDelayedCheck() {
		SwipeCardRefreshTask task = new SwipeCardRefreshTask(this);
		Timer timer = new Timer();
		timer.schedule(task, 1000);
	}

	final void scheduleDelayedFinish() {
		SwipeCardFinishTask task = new SwipeCardFinishTask(this);
		Timer timer = new Timer();
		timer.schedule(task, 1000);
	}

	/**
	 * The "param" extra must hold a PaymentConfirmModel, as every later step reads payModel.
	 */
	private void loadPayData() {
		AppState.loginEnabled = false;
		titleView.setText(R.string.transaction_card_payment);
		dataLoaded = true;
		payModel = (PaymentConfirmModel) getIntent().getSerializableExtra(
				"param");
		payModel.setAppCode(AppState.tabIndex);

		// Only order type "37" shows the amount; the label "实付金额：" is exactly five characters, so
		// the span 0 to 5 colours just the label black.
		if ("37".equals(payModel.getOrderType())) {
			String money = "实付金额：" + CommonUtils.fenToYuan(payModel
					.getPayMoney())
					+ " 元";
			SpannableString builder = new SpannableString(money);
			builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			amountText.setText(builder);
		}
		LogStub.logMessage(payModel.toString());

		payMode = payModel.getSwipeType();

		currentActivity = this;
		dialog = new StatusDialog(this);
		dialog.setCancelable(true);
		// Replaces any earlier dialog reference with the shared one from showProgress.
		progressDialog = showProgress(getString(R.string.status_please_swipe));
	}

	/**
	 * Clearing first restarts the animation from its start instead of leaving an old one running.
	 */
	final void startScanAnimation() {
		// 清空动画层实例
		swipeImage.clearAnimation();
		// 写入动画文件实例
		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale_animation_test);
		// 启动动画
		swipeImage.startAnimation(loadAnimation);
	}

	/**
	 * Passes the model's trade type and amount with a fixed 1.
	 */
	final void startPayment() {
		presenter.startSwipe(payModel.getTradeType(), payModel
				.getPayMoney(), 1);
	}

	final void retryPayment() {

		String money = payModel.getPayMoney();
		this.presenter.retrySwipe(money);
		progressDialog = showProgress(getString(R.string.status_retry));
	}

	/**
	 * Outside debug mode it always posts 800 with account_canceled; in debug mode page 1 with a
	 * valid box id posts 11100, and anything else posts 800 with failure_payment_cancelled, e.g.
	 * pageIndex 1 with an empty box id gives 800.
	 */
	private void sendStatus() {
		Message msg = handler.obtainMessage();
		if (AppState.isDebugMode) {
			switch (AppState.pageIndex) {
			case 1:
				if (CommonUtils.isValidString(payModel.getBoxId())) {
					msg.what = 11100;
				} else {
					msg.what = 800;
					msg.obj = R.string.failure_payment_cancelled;
				}
				break;

			default:
				msg.what = 800;
				msg.obj = R.string.failure_payment_cancelled;
				break;
			}
		} else {
			msg.what = 800;
			msg.obj = R.string.account_canceled;
		}
		handler.sendMessage(msg);
	}

	/**
	 * finishOnPause is cleared before finish() so the following onPause does not show the cancel
	 * toast.
	 */
	final void onSuccess() {
		dismissDialogs();
		finishOnPause = false;
		finish();
		DialogHelper.showToast(this, R.string.success_payment_complete);
	}

	/**
	 * SwipeCardRetryTask runs every 1000 ms after a first 1000 ms delay.
	 */
	private void startClock() {
		timer = new Timer();
		timer.schedule(new SwipeCardRetryTask(this), 1000, 1000);
	}

	/**
	 * A new receiver is made on each resume, matching the unregister in onPause.
	 */
	private void registerConfirmReceiver() {
		confirmBoxReceiver = new SwipeCardActivity$ConfirmBoxReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torderel.torderel.authibox");
		// 来电action
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// 耳机拔出广播action
		filter.addAction("android.media.AUDIO_BECOMING_NOISY");
		registerReceiver(confirmBoxReceiver, filter);
	}

	/**
	 * Exceptions are swallowed so this can be called from onPause, onDestroy and the back key
	 * whatever state the dialogs are in.
	 */
	final void dismissDialogs() {
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			DialogHelper.dismissProgressDialog(progressDialog);
		} catch (Exception ignored) {

		}
	}

	/**
	 * Returns true, after a toast, only when AppState.tabIndex is 1001001 or 1001003.
	 */
	final boolean showBlockedIfNeeded() {
		if ((AppState.tabIndex == 1001001)
				|| (AppState.tabIndex == 1001003)) {
			DialogHelper.showToast(this,
					R.string.failure_blocked_merchant_payment);
			return true;
		}
		return false;
	}

	protected void validateAndProceed() {
		handler.sendEmptyMessage(11101);
		String swipedNumber = payModel.getPayCardNum();

		// For order types "19", "6" and "37", swiping the same card as payModel.getCardNum()
		// (compared in masked form) ends the screen without the cancel toast.
		if (payModel.getOrderType().equals("19")
				|| payModel.getOrderType().equals("6")
				|| payModel.getOrderType().equals("37")) {
			if (swipedNumber.equals(CommonUtils.maskCardNumber(payModel
					.getCardNum()))) {
				finishOnPause = false;
				DialogHelper.showToast(this,
						R.string.swipe_card_other);
				finish();
				return;
			}
		}

		// The number must be valid, 16 characters long and not start with '0' or '8', else message
		// 4 is posted; "622848******1234" passes.
		if (!CommonUtils.isValidString(payModel.getPayCardNum())
				|| swipedNumber.length() != 16
				|| (swipedNumber.charAt(0) == '0' || swipedNumber.charAt(0) == '8')) {

			handler.sendEmptyMessage(4);
		} else {
			dialog.setImageResource2(R.drawable.swipe_success);

			dialog.showMessage(R.string.status_swipe_done);

			if (dialog != null) {
				dialog.show();
			}

			scheduleDelayedCheck();

			handler.sendEmptyMessage(11101);
			DriverLog.infoWith("PModel的值:", payModel);
			Intent i = new Intent(SwipeCardActivity.this, ConfirmRepaymentActivity.class);
			i.putExtra("param", payModel);
			// update_box_flag is passed on from this screen's intent, defaulting to false.
			i.putExtra("update_box_flag", getIntent().getBooleanExtra(
					"update_box_flag", false));
			startActivity(i);
		}
	}

	public void showMessage(int icon, int title) {
		DialogHelper.showIconMessageToast(this, icon, title);
	}

	/**
	 * Only the first down event of a back press acts; the event still goes to super, and since
	 * finishOnPause stays true the following onPause shows the cancel toast.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			dismissDialogs();
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

}
