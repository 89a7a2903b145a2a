/*
 * Shows the phone number, merchant name, product amount and pay amount from the
 * PaymentConfirmModel passed as "param", then on confirmation adds session and device fields and
 * sends the model on to SwipeCardActivity. Data is bound before the listener is attached, and a
 * blank amount shows a message and finishes. The confirm button is disabled when the swipe screen
 * starts and enabled again in onResume.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;

public class PhoneRechargeConfirmActivity extends BaseActivity {
	private TextView mobileText,merNameText,proMoneyText,payMoneyText;
	private Button ok;
	private TextView title;
	private PaymentConfirmModel payInfo;

	private View.OnClickListener listener = new PhoneRechargeConfirmClickListener(this);
	
	private void setAllListeners() {
		ok.setOnClickListener(listener);
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.menu_title);
		mobileText = (TextView) findViewById(R.id.pre_name);
		merNameText = (TextView) findViewById(R.id.pre_in_name);	
		proMoneyText = (TextView) findViewById(R.id.pre_price_ain);
		payMoneyText = (TextView) findViewById(R.id.pre_price_ain_all);
		ok = (Button) findViewById(R.id.pre_ok);
	}

	/**
	 * finish() does not return from this method, so after a blank amount the remaining fields are
	 * still filled and the activity is still pushed onto AppState.activityStack.
	 */
	private void bindData() {
		title.setText(R.string.phone_recharge_title);
		payInfo = (PaymentConfirmModel) getIntent().getSerializableExtra("param");
		mobileText.setText(CommonUtils.formatPhoneNumber(payInfo.getMobile()));
		merNameText.setText(payInfo.getMerName());

		if(CommonUtils.isValidString(payInfo.getProMoney())){
			String format=String.format(getString(R.string.amount_format_pattern),
					CommonUtils.formatAmount(payInfo.getProMoney()));
			proMoneyText.setText(format);
		}else{
			showMessage(R.string.error_money_is_empty);
			finish();
		}
		
		if(CommonUtils.isValidString(payInfo.getPayMoney())){
			String format=String.format(getString(R.string.amount_format_pattern),
					CommonUtils.formatAmount(payInfo.getPayMoney()));
			payMoneyText.setText(format);
		}else{
			showMessage(R.string.error_paty_money_is_empty);
			finish();
		}
		AppState.activityStack.add(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_recharge_confirm);
		initViews();
		bindData();
		setAllListeners();
	}

	final void startSwipeCard() {
		com.umeng.a.a_2.a(this, "phone_recharge",  this.getString(R.string.title_phone_recharge));
		// The merchant supplies the session key and user id, and DriverSession the box id; trade
		// type "12" and order type "2" are fixed for this screen.
		payInfo.setSesskey(merchant.getSesskey());
		payInfo.setUserId(merchant.getUserId());	
		payInfo.setBoxId(DriverSession.getBoxId());
		payInfo.setTradeType("12");
		payInfo.setOrderType("2"); 
		// Disabled until onResume so repeated taps cannot start several swipe screens.
		ok.setEnabled(false);
		Intent intent = new Intent(PhoneRechargeConfirmActivity.this, SwipeCardActivity.class);
		intent.putExtra("param", payInfo);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ok.setEnabled(true);
	}

}
