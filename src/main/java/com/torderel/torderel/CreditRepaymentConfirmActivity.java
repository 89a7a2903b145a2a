/*
 * Shows a prepared repayment for confirmation before card swiping. initViews reads the
 * PaymentConfirmModel passed as "param" and fills the labels, and it finishes the screen if the
 * total pay money is empty. startSwipeCard adds the merchant user id and trade type "5" to that
 * model, disables the button and opens SwipeCardActivity with it. onResume turns the button back
 * on when the user returns.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class CreditRepaymentConfirmActivity extends BaseActivity {
	private PaymentConfirmModel info;
	private Button confirmButton;
	private TextView titleView;
	private TextView amountView;
	private TextView cardNumberView;
	private TextView nameView;
	private TextView phoneView;
	private TextView feeView;
	private View.OnClickListener confirmClickListener = new ConfirmClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_confirm);
		findViews();
		initViews();
		setListeners();
	}

	private void setListeners() {
		this.confirmButton.setOnClickListener(this.confirmClickListener);
	}

	private void findViews() {
		this.titleView = ((TextView) findViewById(R.id.top_left_titile));
		this.confirmButton = ((Button) findViewById(R.id.ck_bottun_conform));
		this.amountView = ((TextView) findViewById(R.id.ck_application_amount));
		this.cardNumberView = ((TextView) findViewById(R.id.ck_application_card));
		this.nameView = ((TextView) findViewById(R.id.ck_application_name));
		this.phoneView = ((TextView) findViewById(R.id.ck_application_phone));
		this.feeView = ((TextView) findViewById(R.id.ck_application_fee));
	}

	private void initViews() {
		this.titleView.setText(R.string.title_credit_card_repayment);
		this.info = ((PaymentConfirmModel) getIntent().getSerializableExtra(
				"param"));
		String fee = this.info.getFee();
		String totalMoney = this.info.getPayMoney();
		// amountView shows the card number, in the form produced by formatWithDashes. It is filled
		// before the pay money check, so it is set even when the screen then finishes.
		this.amountView.setText(CommonUtils.formatWithDashes(this.info
				.getCardNum()));
		// An empty or missing total means the fee request failed upstream, so an error is shown
		// and the screen closes.
		if (!CommonUtils.isNotEmpty(totalMoney)) {
			showMessage(R.string.request_common_error);
			finish();
			return;
		}
		// Going by the code, nameView shows the fee, phoneView the total pay money, cardNumberView
		// the order money and feeView the mobile number. Each amount goes through the label_amount
		// format.
		this.nameView.setText(String.format(getString(R.string.label_amount),
				CommonUtils.formatAmount(fee)));
		this.phoneView.setText(String.format(getString(R.string.label_amount),
				CommonUtils.formatAmount(this.info.getPayMoney())));
		this.cardNumberView.setText(String.format(
				getString(R.string.label_amount),
				CommonUtils.formatAmount(this.info.getOrderMoney())));
		this.feeView.setText(CommonUtils.formatPhoneNumber(this.info.getMobile()));
		AppState.activityStack.add(this);
	}

	final void startSwipeCard() {
		MobclickAgent.onEvent(this, "credit",
				getString(R.string.error_invalid_serial_number));
		// merchant must be non-null here, or this line throws. The user id and trade type are
		// written into the same model that is forwarded below.
		this.info.setUserId(this.merchant.getUserId());
		this.info.setTradeType("5");
		// Disabling blocks a second tap from starting another swipe screen. onResume enables the
		// button again.
		this.confirmButton.setEnabled(false);
		Intent i = new Intent(this, SwipeCardActivity.class);
		i.putExtra("param", this.info);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.confirmButton.setEnabled(true);
	}
}
