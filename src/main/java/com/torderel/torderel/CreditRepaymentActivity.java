/*
 * Collects a credit card repayment request, checks it and hands it on to the confirmation screen.
 * onCreate binds the views, then fills them, then attaches listeners. Unless the "cCardInfoReaded"
 * preference is set, a web dialog shows the agreement. Card fields can be prefilled from a
 * "credit_favorite_cardnum" extra. submitPayment asks ApiClient for the fee, and the answer
 * reaches onCardInfoResult, which adds the fee to the order amount and starts
 * CreditRepaymentConfirmActivity with the filled repaymentInfo. After a card is saved,
 * onSaveResult updates favoriteCard and reloads the card history, whose list saveCardList stores
 * in AppState.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.model.FeeInfo;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class CreditRepaymentActivity extends BaseActivity {
	int selectedIndex;
	String[] creditBankValues;
	String cardHolderCache;
	String cardNumberCache;
	String[] creditBankNames;
	private String creditRepaymentUrl = "http://www.repayment.example/mobile/creditpaymoney-mobile.html";
	private int fromHome;
	private String prefKey;
	private Button nextButton;
	private TextView titleView;
	private TextView agreementView;
	boolean confirmed;
	MessageDialog bankPickerDialog;
	TextView hintView;
	LoadingWebDialog loadingDialog;
	Handler repaymentHandler;
	EditText cardNumberEdit;
	EditText confirmCardNumberEdit;
	EditText nameEdit;
	EditText phoneEdit;
	CcardHistoryModel favoriteCard;
	Button submitButton;
	CheckBox agreementCheck;
	private AQuery query;
	PaymentConfirmModel repaymentInfo;
	private TextWatcher inputWatcher = new InputTextWatcher(this);
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckChangedListener(
			this);
	private View.OnClickListener nextClickListener = new SubmitListener(this);
	private View.OnClickListener dialogPositiveListener = new ConfirmCheckListener(
			this);
	private View.OnClickListener dialogNegativeListener = new CancelListener(this);

	private View.OnClickListener queryClickListener = new ShowBankPickerListener(
			this);
	View.OnClickListener cardInfoListener = new SaveBankListener(this);
	View.OnClickListener helpListener = new DismissDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_card_activity);
		this.query = new AQuery(this);
		// Order matters: findViews binds the views, initViews reads and fills them, and
		// setListeners attaches listeners to them. Reordering hits null fields.
		findViews();
		initViews();
		setListeners();

	}

	/**
	 * Both strings must hold whole numbers, or parseInt throws NumberFormatException, for example
	 * on "1.50". The sum is int arithmetic, so values near Integer.MAX_VALUE wrap around. Example:
	 * "5" and "1000" give "1005".
	 */
	private String addAmounts(String a, String b) {
		return String.valueOf(Integer.parseInt(a) + Integer.parseInt(b));
	}

	private void initViews() {
		// Created before any request so that loadCardHistory always has a handler for the card
		// history reply.
		repaymentHandler = new RepaymentHandler(this);
		// The dialog only opens when the agreement has not been recorded as read. In that case
		// loadingDialog is also assigned here, and it stays null otherwise.
		showAgreementDialog();
		// The checked-change listener is attached later in setListeners, so these setChecked
		// calls do not fire it.
		this.agreementCheck.setVisibility(View.VISIBLE);
		this.agreementCheck.setChecked(false);
		this.titleView.setText(lookupString(1001003));
		// The box first goes to unchecked and then to the stored preference value, so it always
		// starts in the saved agreement state.
		this.agreementCheck.setChecked(isAgreementRead());
		// Only characters 3 to 9 (end exclusive) of txt_credit_agreement become tappable, and taps
		// go to ProtocolSpan. A shorter string would make setSpan throw.
		setClickableLink(R.string.txt_credit_agreement, this.agreementView, 3,
				9);
		// The prefill needs both the extra and a non-empty card number. Both card number fields
		// get the same value, so they match from the start. The bank name and value arrays are
		// loaded only in this branch and stay null otherwise.
		if (getIntent().hasExtra("credit_favorite_cardnum")) {
			this.favoriteCard = ((CcardHistoryModel) getIntent().getExtras()
					.getSerializable("credit_favorite_cardnum"));
			String cardNum = this.favoriteCard.getCardNum();
			if (CommonUtils.isNotEmpty(cardNum) == true) {
				this.cardNumberEdit.setText(cardNum);
				this.confirmCardNumberEdit.setText(cardNum);
				this.nameEdit.requestFocus();
				this.query.id(R.id.ck_material).visible();
				this.query.id(R.id.ck_material).text(R.string.ck_credit_used);
				this.creditBankNames = getResources().getStringArray(
						R.array.credit_bank_name);
				this.creditBankValues = getResources().getStringArray(
						R.array.credit_bank);
			}
		}
		// Defaults to 0 when the caller passed no "fromhome" extra.
		this.fromHome = getIntent().getIntExtra("fromhome", 0);
		AppState.activityStack.add(this);
	}

	// Turns the characters from start to end of the text into a clickable link.
	private void setClickableLink(int msgId, TextView label, int start, int end) {
		SpannableStringBuilder sb = new SpannableStringBuilder(getString(msgId));
		sb.setSpan(new ProtocolSpan(this), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setText(sb);
		label.setMovementMethod(LinkMovementMethod.getInstance());
	}

	void saveCardList(Message msg) {
		dismissProgress();
		// The list in msg.obj replaces the shared AppState.gameCardInfos wholesale. The cast is
		// unchecked, so a wrong object type fails only when elements are read.
		AppState.gameCardInfos = (ArrayList<CcardHistoryModel>) msg.obj;
	}

	/**
	 * A null fee does nothing: no error is shown and no screen opens. repaymentInfo must already
	 * hold the order money, or getOrderMoney feeds null into addAmounts.
	 */
	void onCardInfoResult(FeeInfo fee) {
		if (fee != null) {
			this.repaymentInfo.setFee(fee.getFee() + "");
			// The pay money is the fee plus the order money. For example, fee 5 and order "1000"
			// give payMoney "1005", which the confirmation screen displays.
			this.repaymentInfo.setPayMoney(addAmounts(
					this.repaymentInfo.getFee(),
					this.repaymentInfo.getOrderMoney()));
			Intent i = new Intent(this, CreditRepaymentConfirmActivity.class);
			i.putExtra("param", this.repaymentInfo);
			startActivity(i);
		}
	}

	void submitPayment(PaymentConfirmModel model) {
		// The reply arrives through RepaymentFeeCallback, which leads back to onCardInfoResult.
		// "01" is passed as a fixed value, and the app code is sent as a string.
		ApiClient.getCreditRepaymentFee(this, new RepaymentFeeCallback(this),
				model.getSesskey(), model.getCardNum(), model.getBoxId(),
				"01", model.getAppCode() + "", model.getOrderMoney());
	}

	/**
	 * result must have at least two entries: the cardholder first, then the bank abbreviation. An
	 * empty entry keeps the existing value. favoriteCard must be non-null, and initViews sets it
	 * only when the favorite card extra is present.
	 */
	void onSaveResult(String[] result) {
		dismissProgress();
		showMessage(R.string.msg_savebank_ok);
		String cardholder = result[0];
		if (CommonUtils.isNotEmpty(cardholder)) {
			this.favoriteCard.setCardholder(cardholder);
		}
		String bankAbbrev = result[1];
		if (CommonUtils.isNotEmpty(bankAbbrev)) {
			this.favoriteCard.setBankAbbrev(bankAbbrev);
		}
		// Reloads the card history so the saved changes come back from the server through
		// repaymentHandler.
		loadCardHistory();
	}

	private void showAgreementDialog() {
		if (!isAgreementRead()) {

			// The dialog loads creditRepaymentUrl. Its confirm and cancel buttons go to
			// dialogPositiveListener and dialogNegativeListener, and key events go to
			// DialogKeyListener.
			this.loadingDialog = new LoadingWebDialog(this,
					R.style.PaymentConfirm);
			this.loadingDialog.setTitleText(R.string.msg_creditcard_agreement);
			this.loadingDialog.setCancelable(true);
			this.loadingDialog.loadUrl(this.creditRepaymentUrl);
			this.loadingDialog.setCallback(new RepaymentCallback(this));
			this.loadingDialog.setOnKeyListener(new DialogKeyListener(this));
			this.loadingDialog.setConfirmListener(this.dialogPositiveListener);
			this.loadingDialog.setCancelListener(this.dialogNegativeListener);
			this.loadingDialog.show();
		}

	}

	private void findViews() {
		this.titleView = ((TextView) findViewById(R.id.top_left_titile));
		this.nextButton = ((Button) findViewById(R.id.ck_credit_next));
		this.cardNumberEdit = ((EditText) findViewById(R.id.ck_credit_card_no_input));
		this.confirmCardNumberEdit = ((EditText) findViewById(R.id.ck_credit_card_no_input_again));
		this.nameEdit = ((EditText) findViewById(R.id.ck_credit_name_input));
		this.agreementView = ((TextView) findViewById(R.id.ck_agreement));
		this.agreementCheck = ((CheckBox) findViewById(R.id.ck_credit_agree_check));
		this.phoneEdit = ((EditText) findViewById(R.id.ck_credit_card_phone_no_input));
	}

	private void setListeners() {
		this.nextButton.setOnClickListener(this.nextClickListener);
		this.query.id(R.id.ck_material).clicked(this.queryClickListener);
		this.agreementCheck.setOnCheckedChangeListener(this.checkChangeListener);
		this.cardNumberEdit.addTextChangedListener(this.inputWatcher);
		this.confirmCardNumberEdit.addTextChangedListener(this.inputWatcher);
	}

	private boolean isAgreementRead() {
		// The key is set here and again in saveAgreementState, so reads and writes always use the
		// same preference name.
		this.prefKey = "cCardInfoReaded";
		return AppPreferences.getPreferences(this).getBoolean(this.prefKey,
				false);
	}

	/**
	 * Stores the current checkbox state, not a fixed true, so unchecking also clears the flag.
	 * commit writes synchronously before returning.
	 */
	final void saveAgreementState() {
		this.prefKey = "cCardInfoReaded";
		AppPreferences
				.getPreferences(this)
				.edit()
				.putBoolean(this.prefKey, this.agreementCheck.isChecked())
				.commit();
	}

	/**
	 * Runs only with a logged-in merchant. Otherwise no progress dialog is shown and no request is
	 * sent. The list arrives through repaymentHandler.
	 */
	private void loadCardHistory() {
		if (this.merchant != null) {
			this.progressDialog = showProgress(getString(R.string.msg_querybank));
			this.progressDialog.show();
			ApiClient.getCardHistoryList(this, this.repaymentHandler,
					this.merchant.getSesskey(), "2");
		}
	}
}
