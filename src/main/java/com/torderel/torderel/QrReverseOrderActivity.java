/*
 * Looks up a merchant from scanned QR code info and, when the user proceeds, builds a payment
 * request and passes it to the card-swipe screen. initState binds views through AQuery, connects
 * the proceed button and calls loadOrder, whose query reply goes to QrReverseOrderCallback.
 * showMerchant fills the name and address from order, and startPayment does nothing until order is
 * set.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;

public class QrReverseOrderActivity extends BaseActivity {
	/**
	 * onDestroy clears this only while it still points at the dying instance.
	 */
	public static Activity currentActivity;
	AQuery query;
	QrOrder order;
	private PaymentConfirmModel reverseRequest;
	private String qrCodeInfo;
	private View.OnClickListener clickListener = new QrReverseOrderSubmitListener(this);

	Handler orderHandler;

	private void initState() {
		orderHandler = new QrReverseOrderHandler(this);

		query = new AQuery(this);
		query.id(R.id.title_txt).text(R.string.title_merchant_info);

		qrCodeInfo = getIntent().getStringExtra("qrCodeInfo");

		query.id(R.id.proceed_button).clicked(clickListener);

		loadOrder();
		currentActivity = this;
	}

	static void access$900(QrReverseOrderActivity activity, String amount) {
		activity.startPayment(amount);
	}

	final void showMerchant() {
		if (CommonUtils.isValidString(order.getMerchantName())) {
			query.id(R.id.merchant_name).text(order.getMerchantName());
		} else {
			query.id(R.id.merchant_name).text("");
		}
		if (CommonUtils.isValidString(order.getMerchantAddress())) {
			query.id(R.id.merchant_address).text(order.getMerchantAddress());
		} else {
			query.id(R.id.merchant_address).text("");
		}
	}

	private void loadOrder() {
		// Without valid QR code info the screen closes; otherwise the progress dialog stays up
		// while queryOrder waits for a reply.
		if (CommonUtils.isValidString(qrCodeInfo)) {
			progressDialog = showProgress(getString(R.string.lb_progress_prompt));
			progressDialog.show();
			queryOrder(qrCodeInfo);
		} else {
			showMessage(R.string.err_illegal_params);
			finish();
		}
	}

	/**
	 * A new request is built on each call, with amount used as the pay money. The screen closes
	 * after opening the swipe page.
	 */
	void startPayment(String amount) {
		if (order == null) {
			return;
		}
		com.umeng.a.a_2.a(this, "qrpos", getString(R.string.lb_ypay));

		// Trade type "16", order type "17", the partner flag and the callback URL are fixed, so
		// only the amount, partner id and merchant name change with the order. The proceed button
		// is disabled so a second tap cannot start another swipe.
		reverseRequest = new PaymentConfirmModel();
		reverseRequest.setParterId(order.getParterId());
		reverseRequest.setPayMoney(amount);
		reverseRequest.setSesskey(merchant.getSesskey());
		reverseRequest.setUserId(merchant.getUserId());
		reverseRequest.setBoxId(DriverSession.getBoxId());
		reverseRequest.setTradeType("16");
		reverseRequest.setOrderType("17");
		reverseRequest.setMerName(order.getMerchantName());
		reverseRequest.setParterFlag("APP");
		reverseRequest.setCallBackURL("COM.TORDEREL.TORDEREL_QRPOS.PAY_STATUS");
		query.id(R.id.proceed_button).enabled(false);

		Intent intent = new Intent(QrReverseOrderActivity.this, SwipeCardActivity.class);
		intent.putExtra("param", reverseRequest);
		startActivity(intent);
		finish();
	}

	private void queryOrder(String gatewayOrder) {
		// When merchant is null, the dialog opened by loadOrder is closed here before the screen
		// ends.
		if (merchant != null) {
			ApiClient.getQrReverseOrder(this, new QrReverseOrderCallback(this), merchant.getSesskey(), gatewayOrder);
		} else {
			progressDialog.dismiss();
			showMessage(R.string.err_illegal_params);
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code, not the result code, is compared with 77001 here, and a match repeats
		// the lookup.
		if (requestCode == 77001) {
			loadOrder();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_merchant_info);

		initState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the proceed button that startPayment disabled.
		query.id(R.id.proceed_button).enabled(true);
	}

	@Override
	protected void onDestroy() {
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}
}
