/*
 * Shows a purchase confirmation built from the "param" PaymentConfirmModel and the optional
 * "wegpaymodel" WegPayModel intent extras. It adds up to three gear lines of electricity, money
 * and surplus taken from the WegPayModel. The pay button and agreement checkbox get listeners that
 * were built with this activity. startSwipeCard stamps session and trade fields onto the model and
 * opens SwipeCardActivity. The pay button is disabled when that screen starts and re-enabled in
 * onResume, so the user can try again after returning.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;

/**
 * 
 * 北京购电
 */
public class ElectricityPaymentBJConfirmActivity extends BaseActivity {

	private android.widget.TextView nameView;
	private android.widget.TextView amountView;

	private android.widget.CheckBox agreeCheckBox;
	private android.widget.Button payButton;
	private android.widget.TextView totalView;
	private android.widget.TextView titleView;
	private android.widget.TextView payeeView;
	private android.widget.TextView merchantView;
	private android.widget.TextView dateView;
	private android.widget.TextView feeDetailView;
	private android.widget.TextView remarkView;

	private LinearLayout errorLayout;

	private PaymentConfirmModel param;
	LinearLayout detailLayout;

	private CompoundButton.OnCheckedChangeListener checkedListener = new ElectricityBJConfirmCheckedListener(this);

	private View.OnClickListener payClickListener = new ElectricityBJConfirmClickListener(this);

	/**
	 * Sends the same trade type "7" and order type "4" as ElectricityPaymentConfirmActivity.
	 * Unlike that screen, it sets no mobile number and saves no record.
	 */
	final void startSwipeCard() {
		payButton.setEnabled(false);
		param.setSesskey(merchant.getSesskey());
		param.setUserId(merchant.getUserId());
		param.setBoxId(DriverSession.getBoxId());
		param.setTradeType("7");
		param.setOrderType("4");
		Intent intent = new Intent(this, SwipeCardActivity.class);
		intent.putExtra("param", param);
		startActivity(intent);
	}

	private void setListeners() {
		payButton.setOnClickListener(payClickListener);
		agreeCheckBox.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * View lookup; must come before initViews, which writes to these views.
	 */
	private void findViews() {
		payButton = (Button) findViewById(R.id.payButton);
		titleView = (TextView) findViewById(R.id.titleTextView);
		nameView = (TextView) findViewById(R.id.shopNameTextView);
		amountView = (TextView) findViewById(R.id.userNameTextView);
		payeeView = (TextView) findViewById(R.id.payeeTView);
		totalView = (TextView) findViewById(R.id.titleInfoView);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
		detailLayout = (LinearLayout) findViewById(R.id.userLayout);
		merchantView = (TextView) findViewById(R.id.serviceContentTextView);
		dateView = (TextView) findViewById(R.id.startDateTextView);
		feeDetailView = (TextView) findViewById(R.id.chargeDetailTextView);
		remarkView = (TextView) findViewById(R.id.remarkTextView);
		errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
	}

	private void initViews() {
		titleView.setText(R.string.sendpaytitle);
		// The "param" extra must be present, because it is dereferenced immediately after this.
		param = ((PaymentConfirmModel) getIntent().getSerializableExtra("param"));

		LogStub.logMessage(param.toString());

		nameView.setText(param.getPayAccount());
		// amountView holds the masked user name, and payeeView holds the address.
		amountView.setText(CommonUtils.maskString(param.getUserName()));
		payeeView.setText(param.getUserAddress());

		// Any commas in formatAmount's output are removed, so a formatted "1,234.50" would be
		// shown as "1234.50".
		if (CommonUtils.isValidString(param.getProMoney())) {
			totalView.setText(String.format(getString(R.string.payamount),
					CommonUtils.formatAmount(param.getProMoney()).replaceAll(",", "")));
		} else {
			showMessage(R.string.amounterror);
			finish();
		}

		/**
		 * 北京购电
		 */
		WegPayModel wegPayModel = (WegPayModel) getIntent().getSerializableExtra("wegpaymodel");
		LogStub.logMessage(String.valueOf(wegPayModel));
		if (wegPayModel != null) {
			// The gear lines are nested. The second gear is shown only when the first block is
			// shown and second-gear electricity is valid. The third gear additionally needs
			// third-gear electricity. Without a buy count, errorLayout is hidden instead.
			if(CommonUtils.isValidString(wegPayModel.getBuyElecNum())){
				merchantView.setText(String.format(getString(R.string.merchantbj), wegPayModel.getBuyElecNum(), wegPayModel.getBuyElecTotal()));
				dateView.setText(String.format(getString(R.string.datebj), wegPayModel.getFirstGearElec(), wegPayModel.getFirstGearMoney(), wegPayModel.getFirstGearSurplus()));
				if(CommonUtils.isValidString(wegPayModel.getSecondGearElec())){
					feeDetailView.setVisibility(View.VISIBLE);
					feeDetailView.setText(String.format(getString(R.string.feedetailbj), wegPayModel.getSecondGearElec(), wegPayModel.getSecondGearMoney(), wegPayModel.getSecondGearSurplus()));
					if(CommonUtils.isValidString(wegPayModel.getThirdGearElec())){
						remarkView.setVisibility(View.VISIBLE);
						remarkView.setText(String.format(getString(R.string.remarkbj), wegPayModel.getThirdGearElec(), wegPayModel.getThirdGearMoney()));
					}
				}					
			}else{
				errorLayout.setVisibility(View.GONE);
			}
		}

		AppState.activityStack.add(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmationpayment);
		findViews();
		initViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the button that startSwipeCard disabled, for when the user returns from the
		// swipe screen.
		payButton.setEnabled(true);
	}
}
