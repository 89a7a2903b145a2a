/*
 * Confirms an order for the goods passed in the goodsList intent extra. initState shows the unit
 * count and the total, loads the saved receiver into paymentParam, and makes part of the hint text
 * clickable. submitOrder sends paymentParam to the purchase-order API. startPayment takes the
 * resulting PayOrder and branches on the payer id: 4 opens SwipeCardActivity, and 2 hands the
 * order's tn to the payment plugin. onActivityResult reloads the receiver after request 1, stores
 * the invoice JSON after request 2, and otherwise turns the pay_result extra into a
 * PaymentResultsActivity status or a cancel toast.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torderel.torderel.dao.LoginAccountDao;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.model.PayOrder;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.LogStub;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPurchaseConfirm extends BaseActivity {

	private TextView titleView;
	private TextView goodsCountView;
	private TextView totalPriceView;
	private FrameLayout receiverContainer;
	private FrameLayout invoiceContainer;
	private TextView receiverInfoView;
	private TextView invoiceView;
	ArrayList<GoodsItem> goodsList;
	private boolean[] checkedFlags;
	CheckBox invoiceCheckBox;
	TextView invoiceHint;
	TextView invoiceLabel;
	PaymentConfirmModel paymentParam;
	OrderDetail receiverInfo;

	/**
	 * Returns the pay mode for the clicked view: 4 for the card reader, 2 for
	 * the payment plugin.
	 */
	int getPayModeByView(View view) {
		return view.getId() == R.id.tvReceiverInfoTag ? 4 : 2;
	}

	/**
	 * gets the layout
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		goodsCountView = (TextView) findViewById(R.id.tvGoodsCount);
		totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);
		receiverContainer = (FrameLayout) findViewById(R.id.receiverContainer);
		invoiceView = (TextView) findViewById(R.id.tvInvoice);
		receiverInfoView = (TextView) findViewById(R.id.tvReceiverInfo);
		invoiceContainer = (FrameLayout) findViewById(R.id.invoiceContainer);
		invoiceCheckBox = (CheckBox) findViewById(R.id.cbInvoiceCheck);
		invoiceLabel = (TextView) findViewById(R.id.tvReceiverInfoTag);
		invoiceHint = (TextView) findViewById(R.id.tvInvoiceHint);
	}

	void startPayment(PayOrder payResult) {
		dismissProgress();
		// The order serial comes from the placed order and the order type is set to 31 before
		// branching, so both payment paths carry them.
		paymentParam.setOrderSerialRandom(payResult.getOrderSerialRandom());
		paymentParam.setOrderType("31");
		// The card-reader path adds trade type 18, the inherited merchant's user id and the
		// terminal id, then passes the whole model as the param extra.
		if (4 == paymentParam
				.getPaymerId()) {
			paymentParam
					.setTradeType("18");
			paymentParam.setUserId(merchant.getUserId());
			paymentParam.setBoxId(DriverSession.getTerminalId());
			Intent intent = new Intent(this, SwipeCardActivity.class);
			intent.putExtra("param", paymentParam);
			startActivity(intent);
		} else if (2 == paymentParam
				.getPaymerId()) {
			LogStub.logDebugMessage(paymentParam.getOrderSerialRandom()
					+ ", mode=00");
			// Only a return value of -1 shows the failure dialog.
			if (com.a.a.a(this, null, null, payResult.getTn(),
					"00") == -1) {
				showPluginFailure();
			}
		}
	}

	Handler orderHandler;

	/**
	 * Submits the order
	 */
	void submitOrder(PaymentConfirmModel param) {
		// A null model is ignored, and no request is sent.
		if (param != null) {
			ApiClient.setPurchaseBoxOrder(this,
					new OrderSubmitCallback(this), param);
		}
	}

	private void initState() {
		orderHandler = new ConfirmHandler(this);
		titleView.setText(R.string.confirm_order_title);
		// The extra must be a serialized ArrayList of GoodsItem, or the cast fails.
		goodsList = (ArrayList<GoodsItem>) getIntent().getSerializableExtra(
				"goodsList");
		goodsCountView.setText(String.format(
				getString(R.string.goods_purchase_cart_goods_count),
				getGoodsCount()));
		totalPriceView.setText(String.format(
				getString(R.string.goods_purchase_total),
				CommonUtils.formatAmount(getTotalAmount() + "")));
		// Created before loadReceiver, which copies the saved receiver into it.
		paymentParam = new PaymentConfirmModel();
		// One flag per goods item, with the first one preset, so goodsList must hold at least one
		// item or index 0 throws.
		checkedFlags = new boolean[goodsList.size()];
		checkedFlags[0] = true;
		loadReceiver();
		TextView alertTextView = (TextView) findViewById(R.id.tvCheckTip);
		// Characters 8 to 19 of the hint string become a clickable span handled by
		// ProtocolOpenListener.
		CommonUtils.setClickableSpan(this, R.string.confirm_order_hint_content, alertTextView,
				8, 19, new ProtocolOpenListener(this));
		AppState.activityStack.add(this);
	}

	private void bindListeners() {
		// The label and the hint share one listener, so tapping either one behaves the same.
		invoiceLabel.setOnClickListener(invoiceLabelListener);
		invoiceHint.setOnClickListener(invoiceLabelListener);
		invoiceContainer.setOnClickListener(invoiceClickListener);
		receiverContainer.setOnClickListener(receiverClickListener);
		invoiceCheckBox.setOnClickListener(checkBoxListener);
	}

	private View.OnClickListener checkBoxListener = new InvoiceCheckListener(this);
	private View.OnClickListener receiverClickListener = new ReceiverOpenClickListener(
			this);
	private View.OnClickListener invoiceClickListener = new ConfirmSubmitListener(
			this);
	String invoiceJson;

	private View.OnClickListener invoiceLabelListener = new OrderSubmitListener(
			this);

	final void openInvoice() {
		Intent intent = new Intent(this, GoodsPurchaseInvoiceActity.class);
		intent.putExtra("content", invoiceJson);
		// Request code 2 matches the invoice branch of onActivityResult. The current JSON is
		// passed in so the editor can prefill its fields.
		startActivityForResult(intent, 2);
	}

	/**
	 * Loads the saved receiver of the logged-in account.
	 */
	private void loadReceiver() {
		// The receiver is looked up under the saved login_account, with an empty string when none
		// is stored.
		String phoneNumber = AppPreferences.getPreferences(this).getString(
				"login_account", "");
		receiverInfo = LoginAccountDao.getInstance(this).findByUser(
				phoneNumber);
		// A receiver counts only when its name is valid. Otherwise the placeholder text is shown
		// and the receiver fields of paymentParam keep whatever they held before.
		if (receiverInfo != null
				&& CommonUtils.isValidString(receiverInfo.getReceiverName())) {
			String content = receiverInfo.getReceiverName() + " "
					+ receiverInfo.getReceiverAddress() + " "
					+ receiverInfo.getReceiverMobile();
			receiverInfoView.setText(content);
			paymentParam.setReceiveName(receiverInfo.getReceiverName());
			paymentParam.setMobile(receiverInfo.getReceiverMobile());
			paymentParam.setProvinceId(receiverInfo.getReceiverProvince());
			paymentParam.setCityId(receiverInfo.getReceiverCity());
			paymentParam.setReceiveAddress(receiverInfo.getReceiverAddress());
		} else {
			receiverInfoView.setText(R.string.receiver_not_valid);
		}
	}

	/**
	 * Shows the invoice title, if any.
	 */
	private void showInvoice() {
		// Only the name field of the JSON is shown, and the checkbox is ticked. A parse error
		// leaves both the text and the checkbox unchanged.
		if (CommonUtils.isValidString(invoiceJson)) {
			try {
				JSONObject object = new JSONObject(invoiceJson);
				invoiceView.setText(String.format(
						getString(R.string.invoice_pre),
						object.get("name")));
				invoiceCheckBox.setChecked(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			invoiceView.setText(R.string.invoice_none_content);
		}
	}

	private void showPluginFailure() {
		MessageDialog dialog = new MessageDialog(this,
				R.style.DialogStyle);
		dialog.setMessageRes(R.string.fail_to_get_uppomp_number);
		dialog.setButtonListeners(null, new ConfirmDialogListener(
				this, dialog));
		dialog.show();
	}

	/**
	 * calculates the total count
	 * 
	 * @return
	 */
	private String getGoodsCount() {
		int total = 0;
		// Counts units from goodsList and returns a string for the format call in initState.
		for (GoodsItem item : goodsList) {
			total += item.getCount();
		}
		return total + "";
	}

	/**
	 * calculates the total subtotal.
	 * 
	 * @return
	 */
	final int getTotalAmount() {
		int total = 0;
		// Sums the shared AppState cart rather than goodsList, so that list must still be set when
		// this screen opens.
		for (GoodsItem item : AppState.gasStations) {
			total += item.getSubtotal();
		}
		return total;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			loadReceiver();
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			invoiceJson = data.getStringExtra("content");
			showInvoice();
		} else if (data != null) {
			String payStatus = data.getExtras().getString("pay_result");
			if (payStatus.equalsIgnoreCase("success")) {
				Intent intent = new Intent(this, PaymentResultsActivity.class);
				intent.putExtra("payStatus", "3991");
				intent.putExtra("param", paymentParam);
				startActivity(intent);
				finish();
			} else if (payStatus.equalsIgnoreCase("fail")) {
				Intent intent = new Intent(this, PaymentResultsActivity.class);
				intent.putExtra("payStatus", "3992");
				intent.putExtra("param", paymentParam);
				startActivity(intent);
				finish();
			} else if (payStatus.equalsIgnoreCase("cancel")) {
				DialogHelper.showToast(this,
						R.string.pay_result_cancel);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_purchase_confirm);
		bindViews();
		initState();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a stored invoice the checkbox is cleared on every resume, so a tick never stays
		// without an invoice behind it.
		if (!CommonUtils.isValidString(invoiceJson)) {
			invoiceCheckBox.setChecked(false);
		}
	}
}
