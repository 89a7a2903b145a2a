/*
 * Collects a real-time transfer's card number, repeated card number and amount, with a checkbox
 * for the transfer terms whose state is kept in preferences. When that preference is false, a web
 * dialog with the transfer guide opens on start. The checkbox, text changes, buttons and dialog
 * are handled by separate listener classes that receive this activity. A favourite card chosen in
 * another screen comes back through onActivityResult and fills both card fields.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

public class TransferActivity extends BaseActivity {

	private TextView titleView;
	private Button confirmButton;
    private Button helpButton;
    EditText cardNumberInput;
	EditText confirmCardInput;
	EditText amountInput;
	private TextView linkView;
	CheckBox readCheckBox;
	
	private String prefKey;

	private String manualUrl = "http://www.paymentbox.example/mobile/transfermanual.html";
    
    PaymentConfirmModel transferModel;
    
	LoadingWebDialog guideDialog;
	boolean cardInfoFilled;
	
    private TextWatcher textWatcher = new TransferTextWatcher(this);
    
    private CompoundButton.OnCheckedChangeListener checkedListener = new TransferCheckedChangeListener(this);
    
    private View.OnClickListener helpClickListener = new TransferCheckedDialogClickListener(this);

    private View.OnClickListener closeClickListener = new TransferDialogCancelClickListener(this);
    
    private View.OnClickListener confirmClickListener = new TransferSubmitClickListener(this);
    
    private View.OnClickListener nextClickListener = new TransferFavouriteClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_main);
		
		// Views must be bound before initState uses them. Listeners are attached last, so the
		// setChecked calls in initState do not reach checkedListener and setText does not reach
		// textWatcher.
		bindViews();
		initState();
		bindListeners();
	}



	private void bindViews() {
		titleView = (TextView)this.findViewById(R.id.id_title);
		confirmButton = (Button) this.findViewById(R.id.confirm);
		helpButton = (Button) this.findViewById(R.id.help);
		cardNumberInput = (EditText) findViewById(R.id.cardnumber);
		confirmCardInput = (EditText) findViewById(R.id.confirmcard);
		amountInput = (EditText) findViewById(R.id.amount);
		linkView = (TextView)findViewById(R.id.id_link_diane);
		readCheckBox = (CheckBox)findViewById(R.id.true_readornot);
	}
	
	private void initState() {
		readCheckBox.setChecked(false);
		titleView.setText(R.string.realtime_remittance);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setText(R.string.withdrawal_apply_process_btn);
		helpButton.setPadding(CommonUtils.dpToPx(this, 10), 0, CommonUtils.dpToPx(this, 7), 0);
		readCheckBox.setVisibility(View.VISIBLE);
		readCheckBox.setChecked(isInfoRead());
		confirmButton.setText(R.string.bind_card_button_confirm_text);
		makeLink(R.string.certify_process_detail_protocol_content, this.linkView, 3, 13);
		
		// The guide dialog is cancelable; its confirm and cancel buttons use helpClickListener and
		// closeClickListener, and its key events go to TransferDialogKeyListener.
		if(!isInfoRead()){
			guideDialog = new LoadingWebDialog(this, R.style.DialogTheme);
			guideDialog.setCancelable(true);
			guideDialog.loadUrl(manualUrl);
			guideDialog.setCallback(new TransferCallback(this));
			guideDialog.setOnKeyListener(new TransferDialogKeyListener(this));
			guideDialog.setConfirmListener(helpClickListener);
			guideDialog.setCancelListener(closeClickListener);
			guideDialog.show();
		}
		
		// Registers this screen on the shared AppState.activityStack.
		AppState.activityStack.add(this);
	}
	
	private void bindListeners() {
		confirmButton.setOnClickListener(confirmClickListener);
		helpButton.setOnClickListener(nextClickListener);
		readCheckBox.setOnCheckedChangeListener(checkedListener);
		cardNumberInput.addTextChangedListener(textWatcher);
		confirmCardInput.addTextChangedListener(textWatcher);
	}
	
	/**
	 * The span covers start inclusive to end exclusive, so the call with 3 and 13 links characters
	 * 3 to 12. LinkMovementMethod is needed for the span to receive taps.
	 */
	private void makeLink(int strId, TextView htmlStr, int start, int end){
		SpannableStringBuilder style = new SpannableStringBuilder(getString(strId));
		style.setSpan(new TransferProtocolSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		htmlStr.setText(style);
		htmlStr.setMovementMethod(LinkMovementMethod.getInstance()); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A non-empty card number from the debit_favorite_cardnum extra
		// fills both card fields, which fires textWatcher for each. Focus then moves to the amount
		// and cardInfoFilled is set.
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras(); 
			String nums = b.getString("debit_favorite_cardnum");
			if(!TextUtils.isEmpty(nums)){
				cardNumberInput.setText(nums);
				confirmCardInput.setText(nums);
				amountInput.requestFocus();
				cardInfoFilled = true;
			}
			break;
		}
	}
	
	/**
	 * An absent key reads as false, so the guide dialog shows on every start until true has been
	 * saved.
	 */
	private boolean isInfoRead() {
		prefKey = "dCardInfoReaded";
		return AppPreferences.getPreferences(this).getBoolean(prefKey, false);
	}

	/**
	 * Saves the checkbox's current state, so unchecking it later stores false and the guide
	 * reappears on the next start.
	 */
	final void saveInfoRead() {
		prefKey = "dCardInfoReaded";
		AppPreferences.getPreferences(this).edit().putBoolean(prefKey, readCheckBox.isChecked()).commit();
	}
}
