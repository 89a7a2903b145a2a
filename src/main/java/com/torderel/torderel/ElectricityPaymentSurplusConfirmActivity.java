/*
 * Shows the confirmation screen for an electricity surplus payment. onCreate binds the views,
 * fills them from the PaymentConfirmModel, the record string and the optional WegPayModel carried
 * by the launching Intent, and then attaches the pay and checkbox listeners. submitPayment saves
 * the record, adds session fields to the model and runs a UtilityPayTask on a worker thread, and
 * its outcome goes to payHandler. showServerFailure resets the screen after a failure.
 * applyPayModel copies a WegPayModel into the payment model and opens
 * ElectricityPaymentBJConfirmActivity.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.model.WegPayModel;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;

public class ElectricityPaymentSurplusConfirmActivity extends BaseActivity {
	Button payButton;
	private TextView accountView;
	private TextView userNameView;
	private TextView userAddressView;
	private TextView netlistTypeView;
	private TextView label1View;
	private TextView label2View;
	private TextView surplusMoneyView;
	private TextView limitedMoneyView;
	private CheckBox agreeCheckBox;
	LinearLayout detailLayout;
	private TextView nameInfoView;
	private TextView elecInfoView;
	private TextView firstGearView;
	private TextView secondGearView;
	private LinearLayout feeLayout;
	ClearTextEditView inputView;
	/**
	 * Deserialized from the Intent extra "param" in populateViews, so it stays null until onCreate
	 * has run; submitPayment and applyPayModel both write into it.
	 */
	PaymentConfirmModel paymentModel;
	private TextView titleView;
	/**
	 * Raw text from the Intent extra "record". Its first space-separated token becomes part of the
	 * preferences key in saveRecordForUser.
	 */
	private String record;

	private CompoundButton.OnCheckedChangeListener checkedListener = new ElectricitySurplusCheckedListener(
			this);

	private View.OnClickListener payClickListener = new ElectricitySurplusConfirmClickListener(
			this);

	/**
	 * Receives the outcome of the UtilityPayTask started in submitPayment, and also message 886
	 * when no merchant is logged in.
	 */
	Handler payHandler = new ElectricitySurplusConfirmHandler(this);

	/**
	 * Undoes what submitPayment set up: it closes the progress dialog and re-enables the pay
	 * button so the user can try again.
	 */
	final void showServerFailure() {
		this.dismissProgress();
		this.payButton.setEnabled(true);
		this.showMessage(2131100356);
	}

	/**
	 * Builds the key from the user id and the first token of record, then stores the whole record
	 * under it. For example, user id "u1" and record "123 abc" give key "u1123". split throws a
	 * NullPointerException if record is null, and commit writes synchronously.
	 */
	private void saveRecordForUser(UserModel userModel) {
		String[] ss = record.split(" ");
		String key = (userModel.getUserId() + ss[0]).replace(" ", "");
		SharedPreferences pref = AppPreferences.getPreferences(this);
		pref.edit().putString(key, record).commit();
	}

	void applyPayModel(WegPayModel model) {
		paymentModel.setSerialNum(model.getSerialNum());
		paymentModel.setBuyElecCount(model.getBuyElecCount());
		paymentModel.setAddElec(model.getAddElec());
		paymentModel.setDeductElec(model.getDeductElec());
		paymentModel.setUserName(model.getUserName());
		paymentModel.setUserAddress(model.getUserAddress());
		paymentModel.setProMoney(model.getProMoney());
		// payMoney receives the same proMoney value as the line above, so the next screen sees
		// both fields equal.
		paymentModel.setPayMoney(model.getProMoney());
		// The progress dialog is closed before the next screen starts, so it does not stay over
		// this activity while the user is away.
		dismissProgress();
		Intent intent = new Intent(this,
				ElectricityPaymentBJConfirmActivity.class);
		// Both the merged payment model and the raw WegPayModel are passed on under the same keys
		// this screen reads.
		intent.putExtra("param", paymentModel);
		intent.putExtra("wegpaymodel", model);
		startActivity(intent);
	}


	private void bindListeners() {
		payButton.setOnClickListener(payClickListener);
		agreeCheckBox.setOnCheckedChangeListener(checkedListener);
	}

	private void bindViews() {
		payButton = (Button) findViewById(R.id.pay_btn);
		titleView = (TextView) findViewById(R.id.title_text);
		accountView = (TextView) findViewById(R.id.account_info);
		userNameView = (TextView) findViewById(R.id.user_info);
		userAddressView = (TextView) findViewById(R.id.user_address_info);
		netlistTypeView = (TextView) findViewById(R.id.netlist_type_info);
		limitedMoneyView = (TextView) findViewById(R.id.limited_money_info);
		surplusMoneyView = (TextView) findViewById(R.id.surplus_money_info);
		label1View = (TextView) findViewById(R.id.label1_text);
		label2View = (TextView) findViewById(R.id.label2_text);
		inputView = (ClearTextEditView) findViewById(R.id.money_input);
		agreeCheckBox = (CheckBox) findViewById(R.id.fee_checkbox);
		detailLayout = (LinearLayout) findViewById(R.id.fee_layout);
		nameInfoView = (TextView) findViewById(R.id.name_info);
		elecInfoView = (TextView) findViewById(R.id.elec_info);
		firstGearView = (TextView) findViewById(R.id.first_gear_info);
		secondGearView = (TextView) findViewById(R.id.second_gear_info);
		// The gear-breakdown container is found by its own id, separate from detailLayout, and it
		// is the one populateViews hides.
		feeLayout = (LinearLayout) findViewById(R.id.laay_fee);
	}

	private void populateViews() {
		titleView.setText(2131100076);
		// A missing "param" extra leaves paymentModel null, and the calls that follow then throw.
		paymentModel = (PaymentConfirmModel) getIntent()
				.getSerializableExtra("param");
		record = getIntent().getStringExtra("record");
		accountView.setText(paymentModel.getPayAccount());
		userNameView.setText(CommonUtils.maskString(paymentModel.getUserName()));
		userAddressView.setText(paymentModel.getUserAddress());
		netlistTypeView.setText(paymentModel.getNetlistIssuedType());
		// Netlist type "2" uses a different pair of labels and one format string with the raw
		// amounts. Every other type uses a second format string with the amounts passed through
		// formatAmount.
		if (paymentModel.getNetlistIssuedType().equals("2")) {
			label1View.setText(2131100119);
			label2View.setText(2131100120);

			if (CommonUtils.isValidString(paymentModel.getLimitedMoney())) {
				limitedMoneyView.setText(String.format(
						getString(2131100398),
						paymentModel.getLimitedMoney()));
			}
			if (CommonUtils.isValidString(paymentModel.getSurplusMoney())) {
				surplusMoneyView.setText(String.format(
						getString(2131100398),
						paymentModel.getSurplusMoney()));
			}
		} else {
			// An amount that fails isValidString leaves that view with its layout text.
			if (CommonUtils.isValidString(paymentModel.getLimitedMoney())) {
				limitedMoneyView.setText(String.format(
						getString(2131100395),
						CommonUtils.formatAmount(paymentModel.getLimitedMoney()).replaceAll(
								",", "")));
			}
			if (CommonUtils.isValidString(paymentModel.getSurplusMoney())) {
				surplusMoneyView.setText(String
						.format(getString(2131100395),
								CommonUtils
										.formatAmount(paymentModel.getSurplusMoney())
										.replaceAll(",", "")));
			}
		}
		WegPayModel model = (WegPayModel) getIntent().getSerializableExtra(
				"wegpaymodel");
		LogStub.logMessage(String.valueOf(model));
		// Without a WegPayModel extra the breakdown views keep their layout state.
		if (model != null) {
			if (CommonUtils.isValidString(model.getBuyElecNum())) {
				nameInfoView.setText(String.format(
						getString(2131100098), model.getBuyElecNum(), model.getBuyElecTotal()));
				elecInfoView.setText(String.format(
						getString(2131100100),
						model.getFirstGearElec(), model.getFirstGearPrice(), model.getFirstGearMoney()));
				// Gear rows appear in a chain: firstGearView shows the second-gear figures only
				// when second-gear electricity is present, and secondGearView shows the third-gear
				// figures only inside that branch.
				if (CommonUtils.isValidString(model.getSecondGearElec())) {
					firstGearView.setVisibility(View.VISIBLE);
					firstGearView.setText(String.format(
							getString(2131100101),
							model.getSecondGearElec(), model.getSecondGearPrice(),
							model.getSecondGearMoney()));
					if (CommonUtils.isValidString(model.getThirdGearElec())) {
						secondGearView.setVisibility(View.VISIBLE);
						secondGearView
								.setText(String
										.format(getString(2131100102),
												model.getThirdGearElec(),
												model.getThirdGearPrice()));
					}
				}
			} else {
				feeLayout.setVisibility(View.GONE);
			}
		}
		inputView.setIboxTypePoint(1);
		// Registers the activity in the shared stack kept by AppState.
		AppState.activityStack.add(this);
	}

	/**
	 * Runs only with a logged-in merchant; otherwise message 886 goes to the handler and nothing
	 * is sent. The button is disabled before the request thread starts so a second tap cannot
	 * submit twice. The result comes back through payHandler.
	 */
	final void submitPayment() {
		if (merchant != null) {

			// Runs before any network work, so the record is stored even if the request later
			// fails.
			saveRecordForUser(merchant);
			paymentModel.setSesskey(merchant.getSesskey());
			paymentModel.setUserId(merchant.getUserId());
			// The model now carries the session key, user id and terminal id that the task's box
			// id argument reads back.
			paymentModel.setBoxId(DriverSession.getTerminalId());

			payButton.setEnabled(false);

			progressDialog = showProgress(getString(2131100373));
			progressDialog.show();

			UtilityPayTask request = new UtilityPayTask(
					payHandler,
					paymentModel.getCityId(),
					paymentModel.getMerId(),
					paymentModel.getPayType(),
					paymentModel.getPayAccount(),
					merchant.getUserMob(),
					paymentModel.getBoxId(),
					"3",
					"2",
					paymentModel.getNetlistIssuedType(),
					paymentModel.getPayMoney());
			// The request runs off the UI thread; UI updates must go through payHandler.
			new Thread (request).start();
		} else {
			payHandler.sendEmptyMessage(886);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903089);
		// Views must be bound before populateViews writes into them, and listeners are attached
		// last, once the model is loaded.
		bindViews();
		populateViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the button that submitPayment disabled, so returning from the next screen
		// allows another submission.
		payButton.setEnabled(true);
	}

}
