/*
 * Shows the area, merchant, payment type, account, user name or address, and amount passed in the
 * "param" extra. It keeps the "record" string for saving. For city id "310000" the amount input
 * can be edited; for every other city it is locked. startSwipeCard saves the record under the
 * user's key, stamps the session and trade fields onto the model, and opens SwipeCardActivity. The
 * pay button is re-enabled in onResume after it was disabled there.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

/**
 * 
 * 
 * 购电缴费确认界面
 */
public class ElectricityPaymentConfirmActivity extends BaseActivity {

	private android.widget.TextView nameView;
	private android.widget.TextView codeView;

	private android.widget.TextView productView;
	private android.widget.TextView remarkView;

	ClearTextEditView inputView;
	private android.widget.TextView amountView;

	private android.widget.Button payButton;

	private android.widget.TextView titleView;
	private android.widget.TextView hintView;
	private android.widget.TextView feeView;

	PaymentConfirmModel param;
	private String record;
	private LinearLayout amountLayout;
	private LinearLayout feeLayout;

	private View.OnClickListener payClickListener = new ElectricityConfirmClickListener(this);

	/**
	 * The record is saved before the swipe screen opens. This is what lets
	 * ElectricityPaymentActivity.restoreRecord preselect these choices next time.
	 */
	final void startSwipeCard() {

		// 友盟统计
		com.umeng.a.a_2.a(this, "electricity", getString(R.string.quick_pay_electric_size));
		saveRecord(merchant);

		param.setSesskey(merchant.getSesskey());
		param.setUserId(merchant.getUserId());
		param.setBoxId(DriverSession.getBoxId());
		param.setTradeType("7");
		param.setOrderType("4");
		param.setMobile(merchant.getUserMob());
		payButton.setEnabled(false);
		Intent intent = new Intent(this, SwipeCardActivity.class);
		intent.putExtra("param", param);
		startActivity(intent);
	}

	private void setListeners() {
		payButton.setOnClickListener(payClickListener);
	}

	/**
	 * Builds the key from the user id plus the record's first token, with spaces removed. For
	 * example, user id "u1" and a record starting "ELECTRICITY" give "u1ELECTRICITY". commit
	 * writes the value synchronously.
	 */
	private void saveRecord(UserModel user) {
		String[] strings = record.split(" ");
		String key = (user.getUserId() + strings[0]).replace(" ", "");
		AppPreferences.getPreferences(this).edit().putString(key, record).commit();
	}

	private void findViews() {
		nameView = (TextView) findViewById(R.id.areaTextView);
		codeView = (TextView) findViewById(R.id.companyTextView);
		amountView = (TextView) findViewById(2131427578);
		feeView = (TextView) findViewById(R.id.mobileTextView);
		inputView = (ClearTextEditView) findViewById(R.id.chargeEditText);
		payButton = (Button) findViewById(2131427584);
		titleView = (TextView) findViewById(R.id.titleTextView);
		amountLayout = (LinearLayout) findViewById(R.id.amountLayout);
		feeLayout = (LinearLayout) findViewById(R.id.feeLayout);
		hintView = (TextView) findViewById(R.id.paymentNameTextView);

		productView = (TextView) findViewById(R.id.productTextView);
		remarkView = (TextView) findViewById(2131427575);

	}

	private void initViews() {
		titleView.setText(R.string.confirmpay);
		param = ((PaymentConfirmModel) getIntent().getSerializableExtra("param"));

		// saveRecord splits this string, so the "record" extra must be present before
		// startSwipeCard runs.
		record = getIntent().getStringExtra("record");

		nameView.setText(param.getArea());
		codeView.setText(param.getCompany());

		productView.setText(param.getPayTypeName());
		remarkView.setText(param.getPayAccount());

		// Falls back from the masked user name to the address, which also changes the label via
		// hintView. If neither is valid, the whole row is hidden.
		if (CommonUtils.isValidString(param.getUserName())) {
			amountView.setText(CommonUtils.maskString(param.getUserName()));
		} else if (CommonUtils.isValidString(param.getUserAddress())) {
			hintView.setText(R.string.usernamehint);
			amountView.setText(param.getUserAddress());
		} else {
			amountLayout.setVisibility(View.GONE);
		}

		if (CommonUtils.isValidString(param.getProMoney())) {
			feeView.setText(String.format(getString(R.string.payamount),
					CommonUtils.formatAmount(param.getProMoney())));
		} else {
			feeLayout.setVisibility(View.GONE);
		}

		// Commas are stripped so the field holds a plain number, such as "1234.50". Only city id
		// "310000" leaves the field editable; every other city is locked and right-aligned.
		if (CommonUtils.isValidString(param.getPayMoney())) {
			inputView.setText(CommonUtils.formatAmount(param.getPayMoney()).replaceAll(",", ""));
			// 如果是上海地区，可以输入，否则不可以输入
			if (!param.getCityId().equals("310000")) {
				inputView.setEnabled(false);
				inputView.setGravity(Gravity.RIGHT);
				inputView.setFocusable(false);
				inputView.setFocusableInTouchMode(false);
			}
		}

		AppState.activityStack.add(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weg_payment_confirmation);
		findViews();
		initViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the button that startSwipeCard disabled, once the user comes back to this
		// screen.
		payButton.setEnabled(true);
	}
}
