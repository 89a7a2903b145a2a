/*
 * Shows one QR order's details, status and QR image. initState reads the intent extras, and
 * loadOrder requests the order by QR code info or, failing that, by serial. handleOrder and
 * handleQrBitmap take the order and the bitmap from messages sent to orderHandler. fillOrder may
 * save the order locally and set AppState.forceUpdate, which QrHistoryActivity checks on resume.
 * showStatus chooses the status layout, and showOrderDetails fills the text and starts the image
 * download.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torderel.torderel.dao.QrOrderDao;
import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.util.CommonUtils;

public class QrOrderInfoActivity extends BaseActivity {
	/**
	 * Points at the instance on screen. onDestroy clears it only while it still points at that
	 * instance, so a newer instance stays referenced.
	 */
	public static Activity currentActivity;
	private TextView saveHintView;
	private TextView payerNameView;
	private TextView titleView;
	private TextView merchantView;
	private TextView orderTimeView;
	private TextView amountTextView;
	private TextView statusTextView;
	private TextView amountView;
	private View statusView;
	Bitmap qrBitmap;
	private ImageView qrImageView;
	private ImageView statusImageView;
	private Button reverseButton;
	private Button saveButton;
	private Button cancelButton;
	private LinearLayout unpaidHintLayout;

	/**
	 * Read from "qr_order_state". A value of 1 selects the status layout in showStatus; any
	 * other value selects the alternate one.
	 */
	private int orderState;
	private String orderSerial;
	private String qrCodeInfo;
	/**
	 * From "qr_save_flag"; 1 asks fillOrder to store the order unless its status equals
	 * expectedStatus.
	 */
	private int saveFlag;
	/**
	 * From "qr_order_status", or -111 when absent; QrHistoryActivity passes the status of the
	 * tapped row.
	 */
	private int expectedStatus;
	QrOrder order;
	/**
	 * True from sending an order request until handleOrder runs; onActivityResult uses it to retry
	 * or close.
	 */
	private boolean requestPending = false;

	private View.OnClickListener qrClickListener = new QrOrderInfoQrImageListener(this);
	private View.OnClickListener saveClickListener = new QrOrderInfoQueryListener(
			this);
	private View.OnClickListener cancelClickListener = new QrOrderInfoPayListener(
			this);

	final void finishWithMessage() {
		showMessage(R.string.msg_qr_order_closed);
		finish();
	}

	private void loadBySerial() {
		progressDialog = showProgress(getString(R.string.lb_progress_prompt));
		progressDialog.setCancelable(true);
		progressDialog.show();
		requestPending = true;
		ApiClient.getQrOrderDetail(this, orderHandler, merchant.getSesskey(),
				orderSerial);
	}

	/**
	 * A null order closes the screen with an error. Otherwise the merchant's account is set before
	 * fillOrder, so any save is stored under that account.
	 */
	void handleOrder(Message msg) {
		requestPending = false;
		progressBar.setVisibility(View.GONE);
		order = (QrOrder) msg.obj;
		if (order == null) {
			showMessage(R.string.err_retrieve_payment_info_failed);
			finish();
		} else {
			order.setUserAccount(merchant.getUserAccount());
			fillOrder(order);
		}
	}

	static void access$800(QrOrderInfoActivity activity, Message msg) {
		activity.handleQrBitmap(msg);
	}

	/**
	 * For example, a screen opened from history with status 4 whose reply also says 4 drops
	 * saveFlag to 0, clears forceUpdate and saves nothing. With saveFlag 1 and a different status,
	 * a save returning a positive id sets forceUpdate so the history list reloads. An exception
	 * from the save is ignored.
	 */
	private void fillOrder(QrOrder response) {
		if (expectedStatus == response.getOrderStatus()) {
			saveFlag = 0;
			AppState.forceUpdate = false;
		}
		if (saveFlag == 1) {
			try {
				long result = QrOrderDao.getInstance(this).save(response);
				if (result > 0) {
					AppState.forceUpdate = true;
				}
			} catch (Exception e) {
			}
		}

		showStatus();
		showOrderDetails();
	}

	final void saveOrder() {
		// Needs order already set by handleOrder; the screen closes only when the save returns a
		// positive result.
		long dbRes = QrOrderDao.getInstance(this).save(order);
		if (dbRes > 0) {
			showMessage(R.string.msg_qr_order_accepted);
			finish();
		} else {
			showMessage(R.string.err_save_order_failed);
		}
	}

	void handleQrBitmap(Message msg) {
		progressBar.setVisibility(View.GONE);
		showQrBitmap((Bitmap) msg.obj);
	}

	static void access$1000(QrOrderInfoActivity activity, Message msg) {
		activity.handleOrder(msg);
	}

	final void dismissAndLogin() {
		dismissProgress();
		goToLogin();
	}

	private void loadQrImage(String qrcodeUrl) {
		ApiClient.sendQueryRequestWithHandler(this, orderHandler,
				qrcodeUrl);
	}

	final void finishWithAppFault() {
		showMessage(R.string.msg_upper_app_fault);
		finish();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_txt);
		unpaidHintLayout = (LinearLayout) findViewById(R.id.unpaid_hint_layout);
		statusView = findViewById(R.id.order_status_seperator);
		qrImageView = (ImageView) findViewById(R.id.qr_image);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		statusImageView = (ImageView) findViewById(R.id.status_image);
		reverseButton = (Button) findViewById(R.id.reverse_button);
		saveButton = (Button) findViewById(R.id.save_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		saveHintView = (TextView) findViewById(R.id.save_hint_txt);
		payerNameView = (TextView) findViewById(R.id.payer_name_txt);
		merchantView = (TextView) findViewById(R.id.merchant_txt);
		orderTimeView = (TextView) findViewById(R.id.order_time_txt);
		amountTextView = (TextView) findViewById(R.id.amount_txt);
		statusTextView = (TextView) findViewById(R.id.status_txt);
		amountView = (TextView) findViewById(R.id.amount_text);
		
	}

	private void initState() {
		// The handler must exist before loadOrder sends the first request.
		orderHandler = new QrOrderInfoHandler(this);

		progressBar.setVisibility(View.VISIBLE);
		orderState = getIntent().getIntExtra("qr_order_state", 0);
		orderSerial = getIntent().getStringExtra("orderSerial");
		qrCodeInfo = getIntent().getStringExtra("qrCodeInfo");
		saveFlag = getIntent().getIntExtra("qr_save_flag", 0);
		expectedStatus = getIntent().getIntExtra("qr_order_status", -111);

		loadOrder();
		currentActivity = this;
	}

	private void loadOrder() {
		// QR code info takes priority when both it and a serial are present. The return skips
		// disabling the QR image because the screen is closing, and otherwise the image stays
		// disabled until showStatus or showQrBitmap enables it.
		if (CommonUtils.isValidString(qrCodeInfo)) {
			progressDialog = showProgress(getString(R.string.lb_progress_prompt));
			progressDialog.show();
			requestPending = true;
			ApiClient.getQrOrder(this, orderHandler, merchant.getSesskey(), qrCodeInfo);
		} else if (CommonUtils.isValidString(orderSerial)) {
			loadBySerial();
		} else {
			showMessage(R.string.err_illegal_params);
			finish();
			return;
		}
		qrImageView.setEnabled(false);
	}

	private void showStatus() {
		// Needs order to be set. With orderState 1, status 0 shows the failure image, 4 the
		// success image, and any other status hides the status row and shows the unpaid hint. In
		// the other layout the row is always shown, and statuses other than 0 and 4 also show the
		// cancel-payment button and the expired image and make the QR image clickable.
		titleView.setText(R.string.title_order_details);
		if (orderState == 1) {
			if (order.getOrderStatus() == 0) {
				statusView.setVisibility(View.VISIBLE);
				statusImageView.setVisibility(View.VISIBLE);
				statusImageView.setImageResource(R.drawable.info_failure);
			} else if (order.getOrderStatus() == 4) {
				statusView.setVisibility(View.VISIBLE);
				statusImageView.setVisibility(View.VISIBLE);
				statusImageView.setImageResource(R.drawable.info_success);
			} else {
				statusView.setVisibility(View.GONE);
				statusImageView.setVisibility(View.GONE);
				unpaidHintLayout.setVisibility(View.VISIBLE);
			}
		} else {
			statusView.setVisibility(View.VISIBLE);
			statusImageView.setVisibility(View.VISIBLE);
			if (order.getOrderStatus() == 0) {
				statusImageView.setImageResource(R.drawable.info_failure);
			} else if (order.getOrderStatus() == 4) {
				statusImageView.setImageResource(R.drawable.info_success);
			} else {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.cancel_payment);
				statusImageView.setImageResource(R.drawable.alipay_expired);
				qrImageView.setEnabled(true);
				qrImageView.setClickable(true);
			}
		}
	}

	private void bindListeners() {
		reverseButton.setOnClickListener(cancelClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		saveButton.setOnClickListener(saveClickListener);
		qrImageView.setOnClickListener(qrClickListener);
	}

	private void showOrderDetails() {
		// Views are filled by the code, not by their field names: the order serial goes to
		// payerNameView, the product name to merchantView, the merchant name to orderTimeView, the
		// trade number to amountTextView and the creation time to statusTextView. A missing
		// product or merchant name shows the unknown label; other missing values leave the view
		// unchanged.
		if (CommonUtils.isValidString(order.getOrderSerial())) {
			payerNameView.setText(order.getOrderSerial());
		}
		if (CommonUtils.isValidString(order.getProductName())) {
			merchantView.setText(order.getProductName());
		} else {
			merchantView.setText(R.string.lb_unknown);
		}
		if (CommonUtils.isValidString(order.getMerchantName())) {
			orderTimeView.setText(order.getMerchantName());
		} else {
			orderTimeView.setText(R.string.lb_unknown);
		}
		if (CommonUtils.isValidString(order.getOutTradeNo())) {
			amountTextView.setText(order.getOutTradeNo());
		}
		if (CommonUtils.isValidString(order.getCreateTime())) {
			statusTextView.setText(order.getCreateTime());
		}
		if (CommonUtils.isValidString(order.getOrderMoney() + "")) {
			CharSequence amount = CommonUtils.formatAmount(order
					.getOrderMoney()
					+ "");
			amountView.setText(String.format(
					getString(R.string.lb_payment_amount_string), amount));
		}

		// The image is requested only when a URL is present. The bitmap returns through orderHandler
		// into showQrBitmap.
		if (CommonUtils.isValidString(order.getQrcodeUrl())) {
			progressBar.setVisibility(View.VISIBLE);
			loadQrImage(order.getQrcodeUrl());
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	protected void showQrBitmap(Bitmap bitmap) {
		// A null bitmap is ignored. The bitmap is kept in qrBitmap, and tapping to enlarge is
		// enabled only for pay status 1 or 2.
		if (bitmap != null) {
			qrBitmap = bitmap;
			qrImageView.setImageBitmap(bitmap);
			if (order.getPayStatus() == 1 || order.getPayStatus() == 2) {
				qrImageView.setEnabled(true);
				saveHintView.setVisibility(View.VISIBLE);
				saveHintView.setText(R.string.lb_click_to_enlarge);
			}
		}
	}

	Handler orderHandler;

	ProgressBar progressBar;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// networkReady is false only while the base class handles the result.
		AppState.networkReady = false;
		super.onActivityResult(requestCode, resultCode, data);
		AppState.networkReady = true;

		// With result 77001 a pending request is sent again. Any other result closes the screen if
		// a request was still pending and otherwise leaves it open.
		switch (resultCode) {
		case 77001:
			if (requestPending) {
				requestPending = false;
				loadOrder();
			}
			break;
		default:
			if (requestPending) {
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_integrate_info);
		initViews();

		initState();

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

}
