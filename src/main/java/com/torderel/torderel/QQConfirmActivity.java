/*
 * Shows a QQ recharge request passed in under "param", asks the server for its price, and on
 * confirmation hands the completed request to the card-swipe screen. initState fills the views
 * from the request and starts the price query behind a progress dialog; handlePrice closes the
 * dialog and writes the price into the request. submitRecharge disables the confirm button, and
 * onResume enables it again. handleSubmitResult reads a four-string array and shows its slot 3
 * text, then its slot 1 text, then a generic error.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;

public class QQConfirmActivity extends BaseActivity {
	private TextView typeView;
	private TextView titleView;
	private TextView nameView;
	private TextView numberView;
	private TextView amountView;
	private Button confirmButton;
	private PaymentConfirmModel paymentRequest;
	Handler priceHandler;

	private View.OnClickListener confirmClickListener = new QQConfirmPayClickListener(this);

	final void dismissAndLogin() {
		dismissProgress();
		goToLogin();
	}

	/**
	 * msg.obj must be a String array of exactly four entries; anything else, or neither slot 3 nor
	 * slot 1 being a valid string, shows the system error. The confirm button is re-enabled so the
	 * user can try again.
	 */
	void handleSubmitResult(Message msg) {
		dismissProgress();
		confirmButton.setEnabled(true);
		String data[] = (String[]) msg.obj;

		if (data == null || data.length != 4) {
			showMessage(R.string.err_system);
		} else if (CommonUtils.isValidString(data[3])) {
			showToast(data[3]);
		} else if (CommonUtils.isValidString(data[1])) {
			showToast(data[1]);
		} else {
			showMessage(R.string.err_system);
		}
	}

	static void access$900(QQConfirmActivity activity, Message msg) {
		activity.handlePrice(msg);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_txt);
		nameView = (TextView) findViewById(R.id.name);
		typeView = (TextView) findViewById(R.id.type);
		numberView = (TextView) findViewById(R.id.number);
		amountView = (TextView) findViewById(R.id.price);
		confirmButton = (Button) findViewById(R.id.confirm);
	}

	/**
	 * Closes the dialog opened in initState; msg.arg1 carries the price as an int.
	 */
	void handlePrice(Message msg) {
		dismissProgress();
		showAmount(msg.arg1);
	}

	static void access$1100(QQConfirmActivity activity, Message msg) {
		activity.handleSubmitResult(msg);
	}

	/**
	 * The launching intent must carry a PaymentConfirmModel under "param", because its fields are
	 * read right away. The dialog shown here stays up until a price message arrives.
	 */
	private void initState() {
		priceHandler = new QQConfirmHandler(this);
		titleView.setText(R.string.lb_qq_card_confirm);
		this.paymentRequest = (PaymentConfirmModel) getIntent()
				.getSerializableExtra("param");

		progressDialog = showProgress(getString(R.string.lb_progress_prompt));
		progressDialog.show();

		nameView.setText(paymentRequest.getQqNo());
		typeView.setText(paymentRequest.getProductName());
		numberView.setText(paymentRequest.getProductItem());

		loadPrice();

		AppState.activityStack.add(this);
	}

	/**
	 * The same amount becomes both pay money and pro money, so the swipe request carries the
	 * server price. For example, 1500 is shown as formatAmount("1500") followed by 元 and stored as
	 * "1500" in both fields.
	 */
	private void showAmount(int amount) {
		amountView.setText(CommonUtils.formatAmount("" + amount) + " 元");
		paymentRequest.setPayMoney("" + amount);
		paymentRequest.setProMoney("" + amount);
	}

	final void finishWithMessage(int messageRes) {
		dismissProgress();
		showMessage(messageRes);
		finish();
	}

	private void loadPrice() {
		ApiClient.getQQProductPrice(this, new QQPriceCallback(
				this), paymentRequest.getProductItemNo(),
				paymentRequest.getProductNum() + "");
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(confirmClickListener);
	}

	/**
	 * Adds the session key, user id and box id, sets trade and order type to "22", and passes the
	 * request under "param" to SwipeCardActivity. The button stays disabled until onResume, which
	 * blocks a second tap.
	 */
	final void submitRecharge() {
		com.umeng.a.a_2.a(this, "qq_recharge", getString(R.string.lb_qq_recharge));
		paymentRequest.setSesskey(merchant.getSesskey());
		paymentRequest.setUserId(merchant.getUserId());
		paymentRequest.setBoxId(DriverSession.getBoxId());
		paymentRequest.setTradeType("22");
		paymentRequest.setOrderType("22");
		confirmButton.setEnabled(false);

		Intent intent = new Intent(QQConfirmActivity.this, SwipeCardActivity.class);// 刷卡页面
		intent.putExtra("param", paymentRequest);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_confirm);

		// Views must be bound before initState writes to them.
		initViews();
		initState();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		confirmButton.setEnabled(true);
	}
}
